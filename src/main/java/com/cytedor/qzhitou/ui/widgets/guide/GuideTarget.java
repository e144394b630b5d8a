/*
 * Pairs a view with the fixed tip string for its kind. The constructor is private, so targets come
 * only from the factories. GuideManager reads the package-private fields directly.
 */
package com.cytedor.qzhitou.ui.widgets.guide;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cytedor.qzhitou.R;
import com.cytedor.qzhitou.ui.widgets.PortfolioCardView;

/**
 * One coach mark: the view to highlight, the tip shown beside it, and an optional step run just
 * before it is shown (for example to scroll the view into sight).
 */
public class GuideTarget {
    final View view;
    final int tipRes;
    /**
     * Run by GuideManager before the overlay redraws, so it may move the view; null means nothing
     * runs.
     */
    final Runnable beforeShow;

    private GuideTarget(View view, int tipRes, Runnable beforeShow) {
        this.view = view;
        this.tipRes = tipRes;
        this.beforeShow = beforeShow;
    }

    public static GuideTarget ofOpenAccount(TextView openAccount) {
        return new GuideTarget(openAccount, R.string.coach_open_account, null);
    }

    /**
     * The only factory that takes a beforeShow step; the others pass null, so GuideManager skips
     * that step for them.
     */
    public static GuideTarget ofPortfolio(PortfolioCardView portfolio, Runnable beforeShow) {
        return new GuideTarget(portfolio, R.string.coach_portfolio, beforeShow);
    }

    public static GuideTarget ofKnowLcm(CardView knowLcm) {
        return new GuideTarget(knowLcm, R.string.coach_know_lcm, null);
    }

    public static GuideTarget ofHome(View home) {
        return new GuideTarget(home, R.string.coach_home, null);
    }

    public static GuideTarget forAssetTab(RadioButton assetTab) {
        return new GuideTarget(assetTab, R.string.coach_asset_tab, null);
    }

    public static GuideTarget forMineTab(RadioButton mineTab) {
        return new GuideTarget(mineTab, R.string.coach_mine_tab, null);
    }
}
