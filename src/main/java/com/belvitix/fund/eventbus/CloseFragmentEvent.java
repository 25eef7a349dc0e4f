package com.belvitix.fund.eventbus;

import com.belvitix.lib.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class CloseFragmentEvent {
    private List<String>className;

    /**
     * Names the fragment classes to close by simple name; null classes are skipped.
     */
    public CloseFragmentEvent(Class ...classes) {
        className = new ArrayList<>();
        for (Class aClass : classes) {
            if (aClass!=null){
                className.add(aClass.getSimpleName());
            }
        }
    }

    /**
     * Compares by simple name, so same-named classes in other packages also match.
     */
    public boolean contain(Class aClass){
        return !ToolUtil.isListEmpty(className)&&aClass!=null&&className.contains(aClass.getSimpleName());
    }
}
