/*
 * Pairs one chart data item with a mutable screen position, so a line renderer can place the point
 * and test whether a horizontal touch lands near it. The position stays at (0, 0) until set is
 * called, and the redeem getters read the wrapped info, giving false when none was given.
 */
package com.belvitix.fund.widget.linechart.line;

import android.graphics.PointF;

import com.belvitix.fund.widget.linechart.model.ILineChartInfo;

public final class PointInfo {

    private ILineChartInfo mInfo;
    private PointF point;

    private boolean drawRedeem;
    private boolean firstRedeem;
    private boolean lastRedeem;

    public PointInfo(
            ILineChartInfo info) {
        mInfo = info;
        point = new PointF();
        // A null info is accepted; the redeem fields then keep their false defaults.
        if (mInfo != null) {
            setDrawRedeem(mInfo.isDrawRedeem());
            setFirstRedeem(mInfo.isFirstRedeem());
            setLastRedeem(mInfo.isLastRedeem());
        }
    }

    public void set(float x, float y) {
        point.set(x, y);
    }

    public float getX() {
        return point.x;
    }

    public float getY() {
        return point.y;
    }

    /**
     * Only the x axis is tested, inclusive at both ends: with x at 100 and a range of 10, touches
     * from 90 to 110 match.
     */
    public boolean inTouch(float touchX, float touchRange) {
        float x = point.x;
        return touchX >= x - touchRange && touchX <= x + touchRange;
    }

    public ILineChartInfo getInfo() {
        return mInfo;
    }


    public boolean isDrawRedeem() {
        return mInfo != null && mInfo.isDrawRedeem();
    }

    public void setDrawRedeem(boolean drawRedeem) {
        this.drawRedeem = drawRedeem;
    }

    public boolean isFirstRedeem() {
        return mInfo != null && mInfo.isFirstRedeem();
    }

    public void setFirstRedeem(boolean firstRedeem) {
        this.firstRedeem = firstRedeem;
    }

    public boolean isLastRedeem() {
        return mInfo != null && mInfo.isLastRedeem();
    }

    public void setLastRedeem(boolean lastRedeem) {
        this.lastRedeem = lastRedeem;
    }
}
