/*
 * Builds a countdown Observable from seconds to 0, one value per second, delivered on the Android
 * main thread.
 */
package com.cytedor.commonlib.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 倒计时：立即发出 seconds，之后每秒发出剩余秒数直到 0，发出 0 时完成（共 seconds 秒），在主线程回调
 */
public class CountdownUtils {

    public static Observable<Integer> countdown(final int seconds) {
        // For seconds = 3, interval ticks 0 to 3 survive take(4) and map to 3, 2, 1, 0 at 0, 1, 2
        // and 3 seconds.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(tick -> seconds - tick.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
