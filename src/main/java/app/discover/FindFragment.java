package app.discover;

import app.base.BaseFragment;

/**
 * 首页“发现”页：DiscoverFragment 创建后不再放入页签
 */
public class FindFragment extends BaseFragment {
}
