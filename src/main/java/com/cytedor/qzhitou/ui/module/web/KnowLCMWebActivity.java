package com.cytedor.qzhitou.ui.module.web;

import com.cytedor.qzhitou.base.WebActivity;

public class KnowLCMWebActivity extends WebActivity {

    @Override
    protected void onDestroy() {
        // RESULT_OK is set on every destroy. No path here sets any other result.
        setResult(RESULT_OK);
        super.onDestroy();
    }
}
