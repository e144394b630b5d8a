package com.cytedor.qzhitou.ui.module.web;

import com.cytedor.qzhitou.base.WebActivity;

public class KnowLCMWebActivity extends WebActivity {

    @Override
    public void finish() {
        // RESULT_OK is set on every finish. No path here sets any other result.
        setResult(RESULT_OK);
        super.finish();
    }
}
