// Stand-in for Tencent TUIKit: base of the chat input panel fragments.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import androidx.fragment.app.Fragment;

public class BaseInputFragment extends Fragment {
}
