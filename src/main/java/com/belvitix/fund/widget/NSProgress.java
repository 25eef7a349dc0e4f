/*
 * Shows a star-level performance card: two titles, a progress track with a reached segment, a
 * split point and a movable tag, and low, middle and high captions beside a next-level icon.
 * setData copies an NSStarHome into an NSProgressData snapshot and writes every caption from it.
 * The star level (0 to 5) then swaps the right icon and, at level 5, replaces the middle and high
 * captions. Bar lengths need measured widths, so the same snapshot goes to a one-shot pre-draw
 * listener that runs setProgress after layout. getProgressWith turns the amounts into a pixel
 * length, and setTagPosition moves the tag to that length.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.model.NSStarHome;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;

public class NSProgress extends LinearLayout {
    private TextView tvLeftTitle;
    private TextView tvRightTitle;
    private TextView tvTag;
    private TextView tvLow;
    private TextView tvMiddle;
    private TextView tvHigh;
    private ImageView ivPoint;
    private ImageView ivUnreach;
    private ImageView ivReach;
    private ImageView ivMiddle;
    private ImageView ivHigh;
    /**
     * Cached on the first setProgress call; while it is still 0 (the image not yet measured) it is
     * read again next time.
     */
    private int ivPointWidth; // 中间小白点宽度
    /**
     * The tag's left margin as inflated. setTagPosition adds it to each new offset, so repeated
     * calls do not pile up on a margin it set before.
     */
    private int leftMargin; // StarTag左边距

    public NSProgress(Context context) {
        this(context, null);
    }

    public NSProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NSProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.widget_ns_progress, this);

        tvLeftTitle = findViewById(R.id.tv_left_title); // 左边标题
        tvRightTitle = findViewById(R.id.tv_right_title); // 右边标题

        tvTag = findViewById(R.id.tv_progress_tag); // 所在位置业绩
        tvLow = findViewById(R.id.tv_progress_low); // 距保级业绩
        tvMiddle = findViewById(R.id.tv_progress_middle); // 上级标准 / 降级预警
        tvHigh = findViewById(R.id.tv_progress_high); // 距升级业绩

        ivPoint = findViewById(R.id.iv_progress_point); // 分割点
        ivUnreach = findViewById(R.id.iv_progress_unreach); // 未进度
        ivReach = findViewById(R.id.iv_progress_reach); // 已进度
        ivMiddle = findViewById(R.id.iv_progress_middle); // 中间图标：标准图标
        ivHigh = findViewById(R.id.iv_progress_high); // 右边图标：升级图标

        // 非代码的left margin
        LayoutParams lp = (LayoutParams) tvTag.getLayoutParams();
        // Read before setTagPosition has ever changed the margin, so this is the layout's own
        // value.
        leftMargin = lp.leftMargin;
    }

    public void setData(NSStarHome home) {
        if (null == home) return;
        setDataInternal(home);
    }

    private void setDataInternal(NSStarHome home) {
        if (null == home) return;
        // 业绩数据模型
        final NSProgressData data = createProgressData(home);
        if (null == data) return;

        // 设置公共 view 并设置进度条长度
        setCommonInfoView(data);

        // 中间进度是否可见
        setMiddleIconVisible(data.amountFlag > 0);
        // By now the captions are set, and the middle icon and text are visible only when
        // amountFlag is above 0. The level branch runs after both, so levels 0 and 5 can hide them
        // again and level 5 can replace the middle and high captions. Levels outside 0 to 5 leave
        // ivHigh's image as it was.
        final int level = home.getLevel();
        // 判断当前星级
        switch (level) {
            case 0:
                setLevelZeroView();
                break;

            case 1:
                setLevelOneView();
                break;

            case 2:
                setLevelTwoView();
                break;

            case 3:
                setLevelThreeView();
                break;

            case 4:
                setLevelFourView();
                break;

            // True when the keep distance is still positive, or when customers are short
            // (gapNumber above 0) for keeping the level (customerFlag 2). For example, keep 0, gap
            // 2 and flag 2 give true, while gap 2 with flag 1 gives false.
            case 5:
                // 是否显示5星保级业绩
                boolean resultFive = (data.keepCurRankDistance > 0)
                        || ((data.gapNumber > 0) && (data.customerFlag == 2));
                setLevelFiveView(level, data.keepCurRankDistance, resultFive);
                break;
        }
    }

    /**
     * Levels 1 to 5 map to the star name strings; 0 and any other value give "--".
     */
    private static String getLevelName(int level) {
        String str;
        switch (level) {
            case 1:
                str = StringUtil.getString(R.string.one_star);
                break;
            case 2:
                str = StringUtil.getString(R.string.two_star);
                break;
            case 3:
                str = StringUtil.getString(R.string.three_star);
                break;
            case 4:
                str = StringUtil.getString(R.string.four_star);
                break;
            case 5:
                str = StringUtil.getString(R.string.five_star);
                break;
            default:
                str = "--";
        }
        return str;
    }

    // create-------------------------------------------------------------------------------------

    private NSProgressData createProgressData(NSStarHome home) {
        if (null == home) return null;
        return new NSProgressData(home);
    }

    /**
     * The captions are written at once. The bar lengths wait for a pre-draw pass because
     * setProgress reads ivUnreach and ivPoint widths, which are 0 before layout.
     */
    private void setCommonInfoView(final NSProgressData data) {
        // 公共可设置的文本
        setLeftTitle(data.getLeftTitle());
        setRightTitle(data.getRightTitle());
        setTag(data.getCurrentAchieveStr());
        setLowStr(data.getLeftProgressStr());
        setMiddleStr(data.getMiddleProgressStr());
        setHighStr(data.getRightProgressStr());

        // Every setData call adds its own listener. Each one runs once and removes itself, and it
        // returns false so the current drawing pass, which would still show the old sizes, is
        // cancelled.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 设置进度条
                setProgress(data);
                // 移除监听器
                getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * 控制中间图标、中间标准文字是否显示
     * @param visible 显示
     */
    private void setMiddleIconVisible(boolean visible) {
        ViewUtil.setViewsVisible(visible ? View.VISIBLE : View.GONE, ivMiddle);
        ViewUtil.setViewsVisible(visible ? View.VISIBLE : View.GONE, tvMiddle);
    }

    /**
     * Level 0 targets the one-star icon and hides the middle icon and text whatever amountFlag is.
     */
    private void setLevelZeroView() {
        ivHigh.setImageResource(R.mipmap.ic_progress_one);
        setMiddleIconVisible(false);
    }

    private void setLevelOneView() {
        ivHigh.setImageResource(R.mipmap.ic_progress_two);
    }

    private void setLevelTwoView() {
        ivHigh.setImageResource(R.mipmap.ic_progress_three);
    }

    private void setLevelThreeView() {
        ivHigh.setImageResource(R.mipmap.ic_progress_four);
    }

    private void setLevelFourView() {
        ivHigh.setImageResource(R.mipmap.ic_progress_five);
    }

    /**
     * Hides and empties the middle part, then picks the high caption. A positive keep distance
     * gives the keep text with the formatted amount. If resultFive was true only through the
     * customer shortfall, the reached text is shown in colorPrimary. Otherwise
     * ns_distance_achievement_reach is shown with the level name. Any of these replaces what
     * getRightProgressStr wrote.
     */
    private void setLevelFiveView(int level, double keepCurRankDistance, boolean resultFive) {
        ivHigh.setImageResource(R.mipmap.ic_progress_five);
        // 中间信息为空
        setMiddleIconVisible(false);
        // 中间文字为空
        setMiddleStr(null);
        // 显示5星保级业绩
        if (resultFive) {
            if (keepCurRankDistance > 0) {
                setHighStr(StringUtil.getString(R.string.ns_keep_achievement,
                        DecimalUtil.format(keepCurRankDistance), getLevelName(level)));
            } else {
                setHighStr(MultiSpanUtil.create(R.string.ns_reach_achievement)
                        .append(R.string.ns_reach_achievement)
                        .setTextColorFromRes(R.color.colorPrimary).getSpannableStringBuilder());
            }
        } else {
            setHighStr(StringUtil.getString(R.string.ns_distance_achievement_reach,
                    getLevelName(level)));
        }
        // 设置中间的文字颜色一样
        tvMiddle.setTextColor(UIHelper.getColor(R.color.color_black3));
    }

    // 设置评级日期标题
    private void setLeftTitle(CharSequence text) {
        tvLeftTitle.setText(text);
    }

    // 设置客户数
    private void setRightTitle(CharSequence text) {
        tvRightTitle.setText(text);
    }
    // 设置所在位置的业绩
    private void setTag(CharSequence text) {
        tvTag.setText(text);
    }
    // 左边业绩距离
    private void setLowStr(CharSequence text) {
        tvLow.setText(text);
    }
    // 中间标准或者降级预警业绩
    private void setMiddleStr(CharSequence text) {
        tvMiddle.setText(text);
    }
    // 右边升级距离
    private void setHighStr(CharSequence text) {
        tvHigh.setText(text);
    }

    /**
     * 设置进度条，长度和 StarTag 位置
     * @param data NSProgressData
     */
    private void setProgress(NSProgressData data) {
        if (null == data) return;
        // amountFlag 1 selects the standard middle image and every other value selects the
        // alternate one. At levels 0 and 5, or when amountFlag is 0, the icon is hidden anyway.
        final double curTotalArchive = data.curTotalArchive;

        // 中间显示标准
        if (data.amountFlag == 1) {
            ivMiddle.setImageResource(R.mipmap.ic_progress_middle);
        } else {
            ivMiddle.setImageResource(R.mipmap.ic_progress_middle_p);
        }

        // 目前业绩
        int progressWith = getProgressWith(data.keepCurRankDistance, data.rankInvestAmountMin,
                data.curTotalArchive, data.level, data.promoteNextRankDistance,
                ivUnreach.getWidth());
        // 左边深色进度长度
        ViewGroup.LayoutParams lp = ivReach.getLayoutParams();
        // Only the reached image is resized; ivUnreach's measured width stays the full length.
        lp.width = progressWith;
        ivReach.setLayoutParams(lp);

        // 缓存分割点宽度
        if (ivPointWidth == 0) {
            ivPointWidth = ivPoint.getWidth();
        }
        // 业绩大于0左边必须有间隔
        if (!DecimalUtil.equal(curTotalArchive, 0) && progressWith > ivPointWidth / 2) {
            // Centres the split point on the end of the reached bar: a bar of 300 and a point
            // width of 20 give a left padding of 290. With zero achievement, or a bar shorter than
            // half the point, the padding is left unchanged.
            ivPoint.setPadding(progressWith - ivPointWidth / 2, 0, 0, 0);
        }

        // 调整位置，若超过一半后需要单独设置，防止出界
        setTagPosition(progressWith, ivUnreach.getWidth());
    }

    /**
     * When the given keep distance is not positive, it falls back to the keep standard minus the
     * current amount, if that gap is positive. Keep 0, standard 100 and current 60 give 40; with
     * current 120 the gap is negative, so the original 0 comes back.
     */
    private double getKeepValue(double keepCurRankDistance, double rankInvestAmountMin,
            double curTotalArchive) {
        if (DecimalUtil.greaterOrEqual(0, keepCurRankDistance)) {
            // 距保级业绩不大于0时，用保级标准业绩与当前业绩的差值
            final double offsetInvestAmount = rankInvestAmountMin - curTotalArchive;
            keepCurRankDistance = DecimalUtil.greater(offsetInvestAmount, 0) ? offsetInvestAmount
                    : keepCurRankDistance;
        }
        return keepCurRankDistance;
    }

    /**
     * Computes a fraction of viewWidth and truncates it to whole pixels, so a width of 0 gives 0.
     */
    private int getProgressWith(double keepCurRankDistance, double rankInvestAmountMin,
            double curTotalArchive, int level, double promoteNextRankDistance, int viewWidth) {
        final double keepValue = getKeepValue(keepCurRankDistance, rankInvestAmountMin,
                curTotalArchive);

        double progressPercent = 0.0;
        // 5星以下 二倍进度
        if (DecimalUtil.greater(keepValue, 0)) {
            double totalArchive = curTotalArchive + keepValue;
            // With current 60 and keep 40 the total is 100. Level 5 gives 0.6, while lower levels
            // give 60 / 200 = 0.3, so reaching the keep standard lands at the middle of the track.
            if (level >= 5) {
                progressPercent = curTotalArchive / totalArchive;
            } else {
                progressPercent = curTotalArchive / (totalArchive * 2);
            }
        } else {
            // 大于0没达到升级就走升级业绩
            if (DecimalUtil.greaterOrEqual(0, promoteNextRankDistance)) {
                // Keep is met and no distance is left to the next level, so the track is full.
                progressPercent = 1.0;
            } else {
                double totalArchive = curTotalArchive + promoteNextRankDistance;
                progressPercent = curTotalArchive / totalArchive;
                // 非0星时按一半位置修正进度
                if (level > 0) {
                    // In this branch keepValue is never positive. A share under half is therefore
                    // moved up to start from the middle: current 120, standard 100 and distance
                    // 180 give a total of 300 and a share of 0.4, which becomes (150 + 20) / 300 ≈
                    // 0.567. Level 0 keeps the plain share.
                    if (DecimalUtil.greaterOrEqual(0, keepValue)
                            && DecimalUtil.greater(0.5, progressPercent)) {
                        progressPercent = ((totalArchive / 2)
                                + (curTotalArchive - rankInvestAmountMin)) / totalArchive;
                    } else if (DecimalUtil.greater(keepValue, 0)
                            && DecimalUtil.greater(progressPercent, 0.5)) {
                        progressPercent = ((totalArchive / 2) - keepValue) / totalArchive;
                    }
                }
            }
        }
        // 进度情况
        return (int) (progressPercent * viewWidth);
    }

    /**
     * Past half the track, the tag's right edge meets the bar end and it uses the right-pointing
     * background and end gravity, so it stays inside the view. Otherwise its left edge starts at
     * the bar end. Because it reads tvTag.getWidth(), it only gives a correct position after
     * layout.
     */
    private void setTagPosition(int progressWith, int progressWidth) {
        LayoutParams lp = (LayoutParams) tvTag.getLayoutParams();
        if (progressWith > progressWidth / 2) {
            lp.setMargins(progressWith - tvTag.getWidth() + leftMargin,
                    lp.topMargin, lp.rightMargin, lp.bottomMargin);
            tvTag.setBackgroundResource(R.mipmap.ic_progress_tag_right);
            tvTag.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        } else {
            lp.setMargins(progressWith + leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
            tvTag.setBackgroundResource(R.mipmap.ic_progress_tag_left);
            tvTag.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Snapshot of the NSStarHome values the card uses, plus the builders for each caption. A new
     * one is made on every setData call and shared by the captions and the deferred setProgress.
     */
    private static class NSProgressData {
        private final int level;
        // 当前业绩
        private final double curTotalArchive;
        // 投资投资人数
        private final int investorCount;
        // 投资客户数差距
        private final int gapNumber;
        // 上个月剩余业绩
        private final double lastRestAchieve;
        // 距保级业绩
        private final double keepCurRankDistance;
        // 距升级等级业绩
        private final double promoteNextRankDistance;
        // 评级日期
        private final String date;
        // 保级标准业绩
        private final double rankInvestAmountMin;
        // 标准客户数
        private final int minInvestCustomerCount;
        // 保级业绩
        private final double keepLevelAchieve;
        // 升级业绩
        private final double nextLevelAchieve;
        private final int flag;
        // 1为 升级客户数，2 为保级客户数
        private final int customerFlag;
        private final int amountFlag;

        NSProgressData(NSStarHome home) {
            this.level = home.getLevel();
            this.curTotalArchive = home.getCUR_TOTAL_ARCHIVE();
            this.investorCount = home.getINVESTOR_COUNT();
            this.gapNumber = home.getGAP_NUMBER();
            this.lastRestAchieve = home.getLAST_REST_ARCHIVE();
            this.keepCurRankDistance = home.getKEEP_CUR_RANK_DISTANCE();
            this.promoteNextRankDistance = home.getPROMOTE_NEXT_RANK_DISTANCE();
            this.flag = home.getFLAG();
            this.customerFlag = home.getCustomCountFlag();
            this.amountFlag = home.getAmountFlag();
            // 获取应该获取的评级日期的方式
            this.date = home.isValidLevel() ? home.getNEXT_RANK_CHECK_DATE() : home.getNEXT_HALF_REDUCE_DATE();
            // 保级业绩标准
            this.rankInvestAmountMin = home.getRANK_INVEST_AMOUNT_MIN();
            // 保级客户数标准
            this.minInvestCustomerCount = home.getRANK_INVESTOR_COUNT_MIN();
            // 保级业绩 = 上个月剩余业绩 + 距保级业绩
            this.keepLevelAchieve = this.lastRestAchieve + this.keepCurRankDistance;
            // 升级业绩 = 目前业绩 + 距升级业绩
            this.nextLevelAchieve = this.curTotalArchive + this.promoteNextRankDistance;
        }

        // 左边标签标题，非 0 星需要特殊显示标题
        CharSequence getLeftTitle() {
            // Non-zero levels use the check-date title and level 0 uses the plain date title; both
            // fill in the chosen date.
            return (this.level > 0)
                    ? StringUtil.getString(R.string.ns_achievement_check_date, this.date)
                    : StringUtil.getString(R.string.ns_achievement_date, this.date);
        }

        /**
         * The plain count is shown unless gapNumber is above 0 and customerFlag is 1 or 2. In that
         * case the matching need text, filled with the gap, is placed into
         * ns_invest_customer_not_reach and coloured colorTextRed; for example, gap 3 with flag 2
         * uses ns_keep_need_customer. A positive gap with any other flag falls back to the plain
         * count.
         */
        CharSequence getRightTitle() {
            // 投资客户数
            final int investCustomer = this.investorCount;
            final int gapNumber = this.gapNumber;
            CharSequence result;
            if (gapNumber > 0) {
                final int str;
                switch (this.customerFlag) {
                    case 2:
                        str = R.string.ns_keep_need_customer;
                        break;
                    case 1:
                        str = R.string.ns_level_up_need_customer;
                        break;
                    default:
                        str = 0;
                }
                if (str > 0) {
                    String needCustomer = StringUtil.getString(str, gapNumber);
                    result = MultiSpanUtil.create(R.string.ns_invest_customer_not_reach, investCustomer,
                            needCustomer).append(needCustomer)
                            .setTextColorFromRes(R.color.colorTextRed).getSpannableStringBuilder();
                } else {
                    result = StringUtil.getString(R.string.ns_invest_customer, investCustomer);
                }
            } else {
                result = StringUtil.getString(R.string.ns_invest_customer, investCustomer);
            }
            return result;
        }

        CharSequence getCurrentAchieveStr() {
            return StringUtil.getString(R.string.ns_current_achievement,
                    DecimalUtil.format(this.curTotalArchive));
        }

        CharSequence getLeftProgressStr() {
            return StringUtil.getString(R.string.ns_last_achievement,
                    DecimalUtil.format(lastRestAchieve));
        }

        /**
         * amountFlag 2 gives the reached text in colorPrimary, and 1 gives the keep text with the
         * formatted keep distance and the current level name. Anything else gives null, which
         * clears tvMiddle.
         */
        CharSequence getMiddleProgressStr() {
            CharSequence result;
            if (this.amountFlag == 2) {
                result = MultiSpanUtil.create(R.string.ns_reach_achievement)
                        .append(R.string.ns_reach_achievement)
                        .setTextColorFromRes(R.color.colorPrimary).getSpannableStringBuilder();
            } else if (this.amountFlag == 1) {
                result = StringUtil.getString(R.string.ns_keep_achievement,
                        DecimalUtil.format(keepCurRankDistance), getLevelName(this.level));
            } else {
                result = null;
            }
            return result;
        }

        // 获取右边本级别升或者升级标准文字描述
        CharSequence getRightProgressStr() {
            // Below five stars the distance names the next level, so level 4 reads as five stars
            // and level 0 as one star. At five stars, a non-positive distance gives the reached
            // text and a positive one names level 5 itself.
            final String text;
            if (this.level < 5) {
                text = StringUtil.getString(R.string.ns_distance_achievement,
                        DecimalUtil.format(promoteNextRankDistance), getLevelName(this.level + 1));
            } else {
                if (this.promoteNextRankDistance <= 0) {
                    text =  StringUtil.getString(R.string.ns_distance_achievement_reach,
                            getLevelName(this.level));
                } else {
                    text = StringUtil.getString(R.string.ns_distance_achievement,
                            DecimalUtil.format(promoteNextRankDistance), getLevelName(this.level));
                }
            }
            return text;
        }
    }
}
