/*
 * Binds the two ViewStub fields of DomesticActivity by id after the base binding has bound the
 * shared views, and clears them on unbind. findRequiredViewAsType fails if either id is missing or
 * of another view type. A second unbind throws, because the first one nulls the target reference.
 */
package com.cytedor.qzhitou.ui.module.home;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cytedor.qzhitou.R;

public class DomesticActivity_ViewBinding extends BaseSmartPackageActivity_ViewBinding {
    private DomesticActivity target;

    @UiThread
    public DomesticActivity_ViewBinding(DomesticActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mRiskStub = Utils.findRequiredViewAsType(source, R.id.vs_portfolio_risk_select, "field 'mRiskStub'", ViewStub.class);
        target.mPreferenceStub = Utils.findRequiredViewAsType(source, R.id.vs_portfolio_preference_tag_container, "field 'mPreferenceStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        DomesticActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mRiskStub = null;
            target.mPreferenceStub = null;

            super.unbind();
        }
    }
}
