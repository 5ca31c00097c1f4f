package app.crash

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object ErrorGuard {
    private var enabled = false

    /**
     * Backed by a WeakHashMap, so an entry drops out once its object is garbage collected and this
     * set never keeps a crashed object alive.
     */
    private val ignoredObjects = Collections.newSetFromMap<Any>(WeakHashMap()) // 忽略崩溃的对象

    @JvmStatic
    fun enable() {
        enabled = true
    }

    /**
     * Records [appObject] as crashed and reports [throwable] if enabled.
     *
     * @param throwable thrown exception
     * @param appObject object that crashed
     */
    @JvmStatic
    fun report(throwable: Throwable?, appObject: Any) {
        // When disabled, the object is not recorded either, so isIgnored keeps returning false for
        // it.
        if (!enabled) {// 如果不启用，则不报告
            return
        }
        // Recorded before the auto-log check, so the object is ignored from now on even when
        // nothing is logged or sent.
        ignoredObjects.add(appObject)// 添加到忽略对象集合中
        if(FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(throwable)// 记录异常
            InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashShield).save()// 报告崩溃
        }
        rethrowOnMainThread(throwable)// 在主线程上抛出异常
    }

    @VisibleForTesting
    @JvmStatic
    val isCrashReportingEnabled: Boolean
        get() = false

    /**
     * Check whether an object is ignored
     *
     * @param appObject the object to check
     * @return whether an object is ignored
     */
    @JvmStatic
    fun isIgnored(appObject: Any): Boolean {
        return ignoredObjects.contains(appObject)// 检查对象是否被忽略
    }

    @VisibleForTesting
    @JvmStatic
    fun rethrowOnMainThread(throwable: Throwable?) { // 在主线程上抛出异常
        if(isCrashReportingEnabled) {
            Handler(Looper.getMainLooper())// 在主线程上执行
                .post {// 在主线程上执行
                    throw RuntimeException(throwable)// 抛出异常
                }
        }
    }
}
