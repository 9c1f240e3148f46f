/*
 * Empty subclass of JPush's JCommonService that inherits all of its behaviour.
 */
package com.rendadex.zero.push;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService {

}
