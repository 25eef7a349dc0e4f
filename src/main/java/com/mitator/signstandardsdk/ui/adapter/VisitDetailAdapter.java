/*
 * Adapts a list of visit questions for a ListView, where each row has a title and a yes and no
 * radio button. Answers are kept in a map from question number to 1 for yes or 0 for no, filled by
 * the button click listeners and read back when a row is bound to set its checked button. A
 * question never answered has no entry in the map. getQuestionAnswersJson turns the map into a
 * JSON array of question number and answer pairs, both written as strings.
 */
package com.mitator.signstandardsdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.http.bean.VisitQuestionEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VisitDetailAdapter extends BaseAdapter {

    static class ContractViewHolder {

        private TextView title;

        private RadioButton BtnYes;
        private RadioButton BtnNo;

    }

    /**
     * Keyed by question number, not by row position, so two entities with the same number share
     * one answer. The getter returns this live map rather than a copy.
     */
    private Map<Integer, Integer> mapData = new HashMap<>();

    public Map<Integer, Integer> getMapData() {
        return mapData;
    }

    private LayoutInflater mInflater;
    private List<VisitQuestionEntity> mList;

    private Context mContext;

    public VisitDetailAdapter(Context context, List<VisitQuestionEntity> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids say nothing about the question shown.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ContractViewHolder holder;

        // A new row is inflated only when there is no view to reuse; its holder is stored as the
        // view's tag and fetched again on later reuse.
        if (convertView == null) {

            holder = new ContractViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_order_visit, parent, false);
            holder.title = convertView.findViewById(R.id.title);

            holder.BtnYes = convertView.findViewById(R.id.BtnYes);
            holder.BtnNo = convertView.findViewById(R.id.BtnNo);

            convertView.setTag(holder);

        } else {
            holder = (ContractViewHolder) convertView.getTag();
        }

        final VisitQuestionEntity entity = mList.get(position);

        // The listeners are set again on every bind so that a reused row's buttons record answers
        // under the question it now shows.
        holder.BtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mapData.put(entity.getQuestionNo(), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.BtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mapData.put(entity.getQuestionNo(), 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The radio buttons' checked state is set from mapData here, so a recycled row shows only
        // this question's answer.
        Integer answer = mapData.get(entity.getQuestionNo());
        ((RadioGroup) holder.BtnYes.getParent()).check(answer == null ? -1 : answer == 1 ? R.id.BtnYes : R.id.BtnNo);
        holder.title.setText(entity.getQuestionTopic());

        return convertView;
    }


    /**
     * 得到 答案 的json
     */
    public String getQuestionAnswersJson() {
        // HashMap iteration order is not defined, so the array need not follow question order. For
        // a single yes answer to question 3 the result is
        // [{"questionNo":"3","questionAnswer":"1"}], and with no answers it is [].
        JSONArray jsonArray = new JSONArray();
        Iterator<Map.Entry<Integer, Integer>> it = mapData.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> entry = it.next();
            JSONObject object = new JSONObject();
            object.put("questionNo", "" + entry.getKey());
            object.put("questionAnswer", "" + entry.getValue());
            jsonArray.add(object);
        }

        return jsonArray.toJSONString();
    }

}
