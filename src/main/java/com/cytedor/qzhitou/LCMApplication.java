/*
 * Sets up process-wide defaults when the app process starts. A static block registers the
 * SmartRefreshLayout header and footer factories once, at class load, before any instance exists.
 * onCreate then gives non-main processes their own WebView data directory, registers an
 * ActivityStack listener that re-posts foreground and background changes as EventBus events,
 * replaces the default typefaces and initializes HttpManager. attachBaseContext installs MultiDex
 * before any of that runs.
 */
package com.cytedor.qzhitou;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.cytedor.commonlib.base.BaseApplication;
import com.cytedor.commonlib.utils.LogUtils;
import com.cytedor.qzhitou.event.MessageEvent;
import com.cytedor.qzhitou.event.TypedEvent;
import com.cytedor.qzhitou.net.HttpManager;
import com.cytedor.qzhitou.utils.ActivityStack;
import com.cytedor.qzhitou.utils.FontHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.greenrobot.eventbus.EventBus;

public class LCMApplication extends BaseApplication {
   static {
      // Called by SmartRefreshLayout for a layout with no header of its own; it also sets that
      // layout's primary colors to white and color_60black before returning the header.
      SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
         @Override
         @NonNull
         public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
            layout.setPrimaryColorsId(R.color.white, R.color.color_60black);
            return new ClassicsHeader(context);
         }
      });
      SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
         @Override
         @NonNull
         public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
            return new ClassicsFooter(context).setDrawableSize(20.0F);
         }
      });
   }

   private void initForegroundListener() {
      // Events go to the default EventBus, so only subscribers registered there receive
      // COME_FOREGROUND and GO_BACKGROUND.
      ActivityStack.getInstance().registerLifecycleListener(this, new ActivityStack.ActivityStackListener() {
         @Override
         public void onForeground() {
            LogUtils.debug("onForeground");
            EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.COME_FOREGROUND));
         }

         @Override
         public void onBackground() {
            LogUtils.debug("onBackground");
            EventBus.getDefault().post(new TypedEvent<>(MessageEvent.EventType.GO_BACKGROUND));
         }
      });
   }

   private void initFonts() {
      // DEFAULT and MONOSPACE share the same file; the four calls differ only in the typeface name
      // and the asset path.
      FontHelper.setDefaultFont(this, "DEFAULT", "font/Exo-Medium.ttf");
      FontHelper.setDefaultFont(this, "MONOSPACE", "font/Exo-Medium.ttf");
      FontHelper.setDefaultFont(this, "SERIF", "font/Exo-SemiBold.ttf");
      FontHelper.setDefaultFont(this, "SANS_SERIF", "font/Exo-Regular.ttf");
   }

   @Override
   protected void attachBaseContext(Context context) {
      super.attachBaseContext(context);
      // Installed here, which runs before onCreate, so classes in secondary dex files can load
      // during startup.
      MultiDex.install(context);
   }

   // From API 28 on, WebView data directories may not be shared between processes.
   public void setWebViewDataDirectorySuffix() {
      // Application.getProcessName exists only from API 28, so older devices skip this and keep
      // the default directory.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         String processName = Application.getProcessName();
         // The main process, whose name equals the package name, keeps the default directory; any
         // other process uses its own name as the suffix.
         if (!getPackageName().equals(processName)) {
            WebView.setDataDirectorySuffix(processName);
         }
      }
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // Called first because a data directory suffix must be set before any WebView is used in the
      // process.
      this.setWebViewDataDirectorySuffix();
      this.initForegroundListener();
      this.initFonts();
      HttpManager.getInstance().init(this);
   }
}
