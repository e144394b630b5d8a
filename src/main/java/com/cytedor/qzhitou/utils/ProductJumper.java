package com.cytedor.qzhitou.utils;

import android.content.Context;

import com.cytedor.qzhitou.base.WebActivity;
import com.cytedor.qzhitou.ui.module.home.BondActivity;
import com.cytedor.qzhitou.ui.module.home.CashActivity;
import com.cytedor.qzhitou.ui.module.home.DomesticActivity;
import com.cytedor.qzhitou.ui.module.member.CashWalletActivity;

public class ProductJumper {

    /**
     * 点击产品
     */
    public static void jumpByType(Context context, int productType) {
        // Maps a product type code to its screen. Codes 4, 6 and any other value do nothing. Code
        // 5 records a tracking event after opening the account-opening page.
        switch (productType) {
            case 1:
                CashActivity.start(context);
                break;
            case 2:
                DomesticActivity.start(context);
                break;
            case 3://债券
                BondActivity.start(context);
                break;
            case 5://引导开户
                WebActivity.startOpenAccount(context);
                EventTracker.trackEventDetail(context,"开户入口","点击位置","组合详情——开户");
                break;
            case 7://零钱钱包
                CashWalletActivity.start(context);
                break;
        }
    }
}
