/*
 * Keeps an in-memory developer log of sent, received and error entries for a log window. Each
 * entry gets a timestamp header in a pooled buffer. It is then copied into a shared all-entries
 * log and, for send or receive entries, into that type's own log. The window is notified with the
 * entry only when its current log mode shows that type.
 */
package com.belvitix.fund.dev.window;

import com.belvitix.fund.dev.view.LogCatView;
import com.belvitix.fund.other.SimpleObjectPool;
import com.belvitix.lib.utils.TimeUtil;

public enum DevDataHelper {
    INSTANCE;

    private StringBuffer mAllBuffers = new StringBuffer();
    private StringBuffer mSendBuffers = new StringBuffer();
    private StringBuffer mReceiveBuffers = new StringBuffer();
    private SimpleObjectPool<StringBuffer> mSimpleObjectPool = new SimpleObjectPool<>(StringBuffer.class, 20);

    /**
     * Any exception while building or storing an entry is printed and not rethrown to the caller.
     */
    public void appendJson(LogType type, CharSequence data) {
        try {
            StringBuffer buffer = mSimpleObjectPool.get();
            // The pool may hand back null, so a new buffer is made, and setLength(0) wipes any
            // text a reused buffer still holds.
            if (buffer == null)
                buffer = new StringBuffer();
            buffer.setLength(0);

            // The check runs before the entry is added, so reaching the limit clears all three
            // logs and the new entry starts the fresh log.
            if (mAllBuffers.length() >= 1610612735L) {
                clear();
            }

            buffer.append("\n\n");
            buffer.append(TimeUtil.longToTimeStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            buffer.append(" ");
            buffer.append("================================");
            buffer.append("\n");
            buffer.append(data);

            LogCatView.Mode mode = WindowHelper.getInstance().getLogMode();
            boolean needRefresh;
            switch (type) {
                case SEND:
                    needRefresh = mode == LogCatView.Mode.SEND || mode == LogCatView.Mode.ALL;
                    mSendBuffers.append(buffer);
                    break;
                case RECEIVE:
                    needRefresh = mode == LogCatView.Mode.RECEIVE || mode == LogCatView.Mode.ALL;
                    mReceiveBuffers.append(buffer);
                    break;
                case ERROR:
                // Error entries, and any other type, always refresh the window but go only into
                // the all-entries log.
                default:
                    needRefresh = true;
            }
            if (needRefresh)
                WindowHelper.getInstance().notifyDateSetChange(buffer);
            mAllBuffers.append(buffer);
            // The buffer goes back to the pool only after its text has been appended, so each log
            // keeps its own copy of the characters.
            mSimpleObjectPool.put(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live buffer, not a snapshot, so later appends and clears show through the
     * returned value.
     */
    public CharSequence getFullContent() {
        return mAllBuffers;
    }

    public CharSequence getSendContent() {
        return mSendBuffers;
    }

    public CharSequence getReceiveContent() {
        return mReceiveBuffers;
    }

    /**
     * Calling trimToSize after setLength(0) releases the built-up capacity as well as the text.
     */
    public void clear() {
        mAllBuffers.setLength(0);
        mSimpleObjectPool.clearPool();
        mAllBuffers.trimToSize();

        mSendBuffers.setLength(0);
        mSendBuffers.trimToSize();

        mReceiveBuffers.setLength(0);
        mReceiveBuffers.trimToSize();

        mSimpleObjectPool.clear(new SimpleObjectPool.ClearOperate<StringBuffer>() {
            @Override
            public void clearOperate(StringBuffer[] array) {
                if (array == null)
                    return;
                for (StringBuffer obj : array) {
                    if (obj != null)
                        obj.setLength(0);
                }
            }
        });
    }

    public enum LogType {
        SEND,
        RECEIVE,
        ERROR
    }
}
