/*
 * Connects FinancingFragment to its layout. The constructor finds each required view in source by
 * id, checks its type and assigns it to the matching fragment field. It then gives the four
 * product cards and four help views click listeners that all forward to onViewClicked. Those eight
 * views are kept in fields so unbind can detach their listeners. unbind reverses both steps and
 * may be called once per binding.
 */
package com.cytedor.qzhitou.ui.module.financing;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytedor.commonlib.wedget.banner.Banner;
import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.ui.widgets.LoadingLayout;

public class FinancingFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private FinancingFragment target;

    /**
     * Views that received click listeners, held only so unbind can remove those listeners; the
     * fragment's own view fields are cleared separately.
     */
    private View flItem1View;
    private View flItem2View;
    private View flItem3View;
    private View flItem4View;
    private View ivFaq1View;
    private View tvFaq2View;
    private View ivFaq3View;
    private View tvFaq4View;

    /**
     * Must run on the UI thread, after the layout has been inflated into source.
     */
    @UiThread
    public FinancingFragment_ViewBinding(final FinancingFragment target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, makes the lookup fail, and the quoted field or
        // method name appears in the failure message.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.cbState1 = Utils.findRequiredViewAsType(source, R.id.cb_state1, "field 'cbState1'", CheckBox.class);
        target.tvStatement1 = Utils.findRequiredViewAsType(source, R.id.tv_statement1, "field 'tvStatement1'", TextView.class);
        target.cbState2 = Utils.findRequiredViewAsType(source, R.id.cb_state2, "field 'cbState2'", CheckBox.class);
        target.tvStatement2 = Utils.findRequiredViewAsType(source, R.id.tv_statement2, "field 'tvStatement2'", TextView.class);
        target.tvItem1Num = Utils.findRequiredViewAsType(source, R.id.tv_item1_num, "field 'tvItem1Num'", TextView.class);
        target.tvItem1Unit = Utils.findRequiredViewAsType(source, R.id.tv_item1_unit, "field 'tvItem1Unit'", TextView.class);
        target.tvItem1Date = Utils.findRequiredViewAsType(source, R.id.tv_item1_date, "field 'tvItem1Date'", TextView.class);
        target.tvItem1Name = Utils.findRequiredViewAsType(source, R.id.tv_item1_name, "field 'tvItem1Name'", TextView.class);
        target.tvItem1Num2 = Utils.findRequiredViewAsType(source, R.id.tv_item1_num2, "field 'tvItem1Num2'", TextView.class);
        target.tvItem2Num = Utils.findRequiredViewAsType(source, R.id.tv_item2_num, "field 'tvItem2Num'", TextView.class);
        target.tvItem2Date = Utils.findRequiredViewAsType(source, R.id.tv_item2_date, "field 'tvItem2Date'", TextView.class);
        target.tvItem2Name = Utils.findRequiredViewAsType(source, R.id.tv_item2_name, "field 'tvItem2Name'", TextView.class);
        target.tvItem2Num2 = Utils.findRequiredViewAsType(source, R.id.tv_item2_num2, "field 'tvItem2Num2'", TextView.class);
        target.tvItem3Num = Utils.findRequiredViewAsType(source, R.id.tv_item3_num, "field 'tvItem3Num'", TextView.class);
        target.tvItem3Num2 = Utils.findRequiredViewAsType(source, R.id.tv_item3_num2, "field 'tvItem3Num2'", TextView.class);
        target.tvItem3Date = Utils.findRequiredViewAsType(source, R.id.tv_item3_date, "field 'tvItem3Date'", TextView.class);
        target.tvItem3Ls = Utils.findRequiredViewAsType(source, R.id.tv_item3_ls, "field 'tvItem3Ls'", TextView.class);
        target.tvItem4Num = Utils.findRequiredViewAsType(source, R.id.tv_item4_num, "field 'tvItem4Num'", TextView.class);
        target.tvItem4Num2 = Utils.findRequiredViewAsType(source, R.id.tv_item4_num2, "field 'tvItem4Num2'", TextView.class);
        target.tvItem4Date = Utils.findRequiredViewAsType(source, R.id.tv_item4_date, "field 'tvItem4Date'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
        target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout_financing, "field 'mLoadingLayout'", LoadingLayout.class);
        // view is reused for each click target, and its value is copied into the matching field
        // before the next lookup replaces it.
        View view;
        view = Utils.findRequiredView(source, R.id.fl_item1, "method 'onViewClicked'");
        flItem1View = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap on a card does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener passes the clicked view on, and onViewClicked chooses the action
                // by that view's id.
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_item2, "method 'onViewClicked'");
        flItem2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_item3, "method 'onViewClicked'");
        flItem3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_item4, "method 'onViewClicked'");
        flItem4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The help views use the same handler, and only their ids differ.
        view = Utils.findRequiredView(source, R.id.iv_faq1, "method 'onViewClicked'");
        ivFaq1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_faq2, "method 'onViewClicked'");
        tvFaq2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_faq3, "method 'onViewClicked'");
        ivFaq3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_faq4, "method 'onViewClicked'");
        tvFaq4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FinancingFragment target = this.target;
        // Clearing target first makes a repeated unbind throw instead of nulling fields that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields drops its references to the old view hierarchy. Code
        // that uses them after unbind would hit a NullPointerException.
        target.banner = null;
        target.cbState1 = null;
        target.tvStatement1 = null;
        target.cbState2 = null;
        target.tvStatement2 = null;
        target.tvItem1Num = null;
        target.tvItem1Unit = null;
        target.tvItem1Date = null;
        target.tvItem1Name = null;
        target.tvItem1Num2 = null;
        target.tvItem2Num = null;
        target.tvItem2Date = null;
        target.tvItem2Name = null;
        target.tvItem2Num2 = null;
        target.tvItem3Num = null;
        target.tvItem3Num2 = null;
        target.tvItem3Date = null;
        target.tvItem3Ls = null;
        target.tvItem4Num = null;
        target.tvItem4Num2 = null;
        target.tvItem4Date = null;
        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.tvTitle3 = null;
        target.tvTitle4 = null;
        target.mLoadingLayout = null;

        // Listeners are removed before the references are dropped, so these views stop calling
        // into the fragment even if they outlive this binding.
        flItem1View.setOnClickListener(null);
        flItem1View = null;
        flItem2View.setOnClickListener(null);
        flItem2View = null;
        flItem3View.setOnClickListener(null);
        flItem3View = null;
        flItem4View.setOnClickListener(null);
        flItem4View = null;
        ivFaq1View.setOnClickListener(null);
        ivFaq1View = null;
        tvFaq2View.setOnClickListener(null);
        tvFaq2View = null;
        ivFaq3View.setOnClickListener(null);
        ivFaq3View = null;
        tvFaq4View.setOnClickListener(null);
        tvFaq4View = null;
    }
}
