/*
 * Runs a second-by-second countdown in one of three modes, each tied to a different widget:
 * btnReset (start, mHandler, onTick, onFinish), a TextView (startTimeCount, newHandler, onStick,
 * onFinishTimeCount) and mBtn (startCount, nHandler, onStickTick, onFinishCount). A start method
 * sets one shared deadline and posts a message, and the matching handler then re-posts itself
 * until the deadline passes. The widget is disabled with a seconds label while counting and
 * restored at the end. A matching cancel method stops a mode early by removing that handler's
 * pending message.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import com.hkcd.news.R;
import com.ralrara.framework.util.LogUtil;

public class TimeCount {

    /**
     * Milliseconds between tick callbacks; it is also the threshold below which the handlers wait
     * out the remainder without another tick.
     */
    private final long mCountdownInterval;
    /**
     * Total countdown length in milliseconds; a value of zero or less makes every start method
     * call its finish callback at once.
     */
    private final long mMillisInFuture;

    /**
     * Absolute deadline on the elapsedRealtime clock, written by each start method and read by all
     * three handlers, so starting a second mode on the same instance moves the deadline of any
     * countdown already running.
     */
    private long mStopTimeInFuture;
    /**
     * Each handler posts and removes only its own message code, so a cancel method stops its own
     * mode and no other.
     */
    private static final int MSGID = 2;
    private static final int MSG_ID = 3;
    private Context mContext;
    private Button btnReset;
    private TextView mTv;
    private Button mBtn;
    /**
     * Suffix appended to the seconds shown in mTv by onStick.
     */
    String unit="秒";
    private BtnSetText mBtnSetText;
    /**
     * Lets the caller restore mBtn's label when the button countdown finishes or is cancelled,
     * since those paths only reset the colour and enabled state.
     */
    public interface BtnSetText{
        void setBtnText();
    }
    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public TimeCount(long millisInFuture, long countDownInterval, Context context, Button btnReset) {
        // Builds the btnReset mode, used by start, cancel, onTick and onFinish.
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        mContext = context;
        this.btnReset = btnReset;
    }

    /**
     * Cancel the countdown.
     */
    public void cancel() {
        btnReset.setBackgroundResource(R.drawable.shape_blue_bg);
        btnReset.setClickable(true);
        btnReset.setText(mContext.getString(R.string.re_get_chaptcha));
        // Each handled message schedules the next one, so removing the single pending message ends
        // the chain.
        mHandler.removeMessages(MSG);
    }
    /**
     * Cancel the countdown.
     */
    public void cancelCount() {
        mBtn.setBackgroundResource(R.color.red_ef4f37);
        mBtn.setEnabled(true);
        // The button text is restored through the listener, as in onFinishCount.
        if (mBtnSetText != null){
            mBtnSetText.setBtnText();
        }
        nHandler.removeMessages(MSG_ID);
    }
    public void cancelTimeCount() {
        // Both the reset and the message removal run only when a TextView was supplied.
        if (mTv != null){
            mTv.setText(mContext.getString(R.string.re_get_chaptcha));
            mTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            mTv.setEnabled(true);
            newHandler.removeMessages(MSGID);
        }
    }
    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public void onTick(long millisUntilFinished) {
        // Greys out and locks btnReset and shows the whole seconds left, for example 45200 ms
        // shown as 45 followed by the localized text.
        if (btnReset != null){
            try {
                btnReset.setBackgroundResource(R.drawable.shape_black_gray);
                btnReset.setClickable(false);
                // Integer division truncates, and a result of exactly 61 is shown as 60: 61500 /
                // 1000 = 61 shows 60, while 60500 shows 60 directly.
                btnReset.setText((millisUntilFinished / 1000 == 61 ? 60 : millisUntilFinished / 1000) + mContext.getString(R.string.sencond_send_again));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Callback fired when the time is up.
     */
    public void onFinish() {
        // Reached either from mHandler once the deadline passes or straight from start when the
        // duration is not positive.
        btnReset.setBackgroundResource(R.drawable.shape_blue_bg);
        btnReset.setClickable(true);
        btnReset.setText(mContext.getString(R.string.re_get_chaptcha));
    }
    public void onFinishCount() {
        mBtn.setBackgroundResource(R.color.red_ef4f37);
        mBtn.setEnabled(true);
        if (mBtnSetText != null){
            mBtnSetText.setBtnText();
        }

    }
    public void onFinishTimeCount() {
        if (mTv != null){
            mTv.setText(mContext.getString(R.string.re_get_chaptcha));
            mTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            mTv.setEnabled(true);
        }

    }
    /**
     * TextView counterpart of onTick: whole seconds plus unit, with the view disabled so it cannot
     * be tapped again.
     */
    public void onStick(long millisUntilFinished) {
        try {
            if (mTv != null) {
                mTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                mTv.setText((millisUntilFinished / 1000 == 61 ? 60 : millisUntilFinished / 1000) + unit);
                mTv.setEnabled(false);
            }
        }catch (Exception e){
            LogUtil.d(e);
        }
    }
    /**
     * Button counterpart of onTick for mBtn, using a grey background and the same 61-to-60 display
     * cap.
     */
    public void onStickTick(long millisUntilFinished) {
        try {
            if (mBtn != null) {
                mBtn.setBackgroundResource(R.color.gary_DADADA);
                mBtn.setEnabled(false);
                mBtn.setText((millisUntilFinished / 1000 == 61 ? 60 : millisUntilFinished / 1000) + mContext.getString(R.string.sencond_send_again));
            }
        }catch (Exception e){
            LogUtil.d(e);
        }

    }

    /**
     * start the countdown.
     */
    public synchronized TimeCount start() {
        // Zero or negative duration: the finish callback runs synchronously and no message is
        // posted.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime is monotonic, so changing the wall clock does not shorten or stretch the
        // countdown.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // The first tick is handled on a later pass of the looper, not inside this call.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }
    public synchronized TimeCount startTimeCount() {
        if (mMillisInFuture <= 0) {
            onFinishTimeCount();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        newHandler.sendMessage(newHandler.obtainMessage(MSGID));
        return this;
    }
    public synchronized TimeCount startCount() {
        if (mMillisInFuture <= 0) {
            onFinishCount();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        nHandler.sendMessage(nHandler.obtainMessage(MSG_ID));
        return this;
    }

    private static final int MSG = 1;

    // handles counting down
    private Handler mHandler = new Handler() {

        // A Handler built without a Looper binds to the thread that creates the TimeCount, so
        // every callback runs there. Each message recomputes the remaining time from the deadline
        // instead of counting ticks, so late messages do not add up to drift.
        public void handleMessage(Message msg) {

            synchronized (TimeCount.this) {
                // Example with interval 1000: 3400 ms left ticks and reschedules, 600 ms left
                // waits 600 ms without a tick, and 0 or less finishes.
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    // Delay example: with interval 1000, an onTick that takes 2300 ms gives -1300,
                    // then -300, then 700, so missed intervals are skipped.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
    /**
     * Same scheduling as mHandler, but drives the TextView mode through onStick and
     * onFinishTimeCount.
     */
    private Handler newHandler = new Handler() {

        public void handleMessage(Message msg) {

            synchronized (TimeCount.this) {
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinishTimeCount();
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSGID), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onStick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;
                    sendMessageDelayed(obtainMessage(MSGID), delay);
                }
            }
        }
    };
    /**
     * Same scheduling as mHandler, but drives the mBtn mode through onStickTick and onFinishCount.
     */
    private Handler nHandler = new Handler() {

        public void handleMessage(Message msg) {

            synchronized (TimeCount.this) {
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinishCount();
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG_ID), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onStickTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;
                    sendMessageDelayed(obtainMessage(MSG_ID), delay);
                }
            }
        }
    };
    /**
     * TextView mode with the default unit, for startTimeCount and cancelTimeCount.
     */
    public TimeCount(long millisInFuture, long countDownInterval, Context context, TextView tv) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
        this.mContext = context;
        this.mTv = tv;
    }
    /**
     * TextView mode whose suffix becomes "S" instead of the default.
     */
    public TimeCount(long millisInFuture, long countDownInterval, Context context, TextView tv,String UNIT) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
        this.mContext = context;
        this.mTv = tv;
        this.unit = "S";
    }
    /**
     * Button mode for startCount and cancelCount; register a BtnSetText so the label is restored
     * at the end.
     */
    public TimeCount(long millisInFuture, long countDownInterval, Context context, Button btn,String tag) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
        this.mContext = context;
        this.mBtn = btn;
    }
    /**
     * A null listener is allowed; mBtn then keeps the last tick's text after finishing or
     * cancelling.
     */
    public void setBtnTextListener(BtnSetText btnSetText){
        this.mBtnSetText = btnSetText;
    }
}
