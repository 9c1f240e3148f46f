/*
 * Lets the user pick one of a fixed set of cover images and returns its address to the caller. The
 * addresses feed an image adapter laid out in a two-column grid, and the adapter's click callback
 * sets the result and closes the screen.
 */
package com.rendadex.zero.business.live;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.view.CustomBar;

import java.util.Arrays;
import java.util.List;

import app.live.list.ImageListAdapter;

/**
 * 选择系统直播封面，返回封面地址 url
 */
public class SelectLiveCoverActivity extends BaseAppCompatActivity implements ImageListAdapter.OnImageClickListener {
    /**
     * Four fixed cover addresses; their order here is the grid order, two per row.
     */
    public List<String> covers = Arrays.asList("https://cdn.example/zero/prod/live/live05.png",
            "https://cdn.example/zero/prod/live/live06.png", "https://cdn.example/zero/prod/live/live07.png",
            "https://cdn.example/zero/prod/live/live08.png");

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("选择系统封面");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_live_cover);
        RecyclerView coverRecycler = findViewById(R.id.cover_recycler);
        coverRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        coverRecycler.setAdapter(new ImageListAdapter(mContext, covers, this));
    }

    @Override
    public void onItemClick(String path) {
        // The caller reads the chosen address from the "url" extra of a RESULT_OK result. Backing
        // out without a click leaves the default canceled result.
        setResult(RESULT_OK, new Intent().putExtra("url", path));
        finish();
    }
}
