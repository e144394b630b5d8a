package com.cytedor.qzhitou.ui.module.home;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

/**
 * Binds the two stubs after the base class binding. Each lookup requires the view and throws if it
 * is missing.
 */
public class DomesticActivity_ViewBinding extends BaseSmartPackageActivity_ViewBinding {
    private DomesticActivity target3;

    @UiThread
    public DomesticActivity_ViewBinding(DomesticActivity target3, View source) {
        super(target3, source);
        this.target3 = target3;

        target3.mRiskStub = Utils.findRequiredViewAsType(source, R.id.vs_portfolio_risk_select, "field 'mRiskStub'", ViewStub.class);
        target3.mPreferenceStub = Utils.findRequiredViewAsType(source, R.id.vs_portfolio_preference_tag_container, "field 'mPreferenceStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws. The fields are cleared before the base class unbinds.
        DomesticActivity target3 = this.target3;
        if (target3 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target3 = null;

            target3.mRiskStub = null;
            target3.mPreferenceStub = null;

            super.unbind();
        }
    }
}
