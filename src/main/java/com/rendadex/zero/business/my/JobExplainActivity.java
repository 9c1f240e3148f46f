/*
 * Shows the task explanation screen: it titles the toolbar, inflates a fixed layout and looks up
 * its image view, loading no data in code.
 */
package com.rendadex.zero.business.my;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.view.CustomBar;

//任务说明页面
public class JobExplainActivity extends BaseAppCompatActivity {

    public ImageView explainImage;

    @Override
    public void setCustomToolbar(CustomBar toolbarBar, ActionBar actionBar) {
        toolbarBar.setTitleName("任务说明");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_explain);
        initView();
    }

    public final void initView() {
        explainImage = findViewById(R.id.explain_image);
    }
}
