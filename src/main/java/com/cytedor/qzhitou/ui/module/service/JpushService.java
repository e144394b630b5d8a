/*
 * An empty subclass of JPush's JCommonService, so all of its behavior comes from the SDK base
 * class.
 */
package com.cytedor.qzhitou.ui.module.service;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
