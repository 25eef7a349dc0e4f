package com.belvitix.fund.eventbus;

import com.belvitix.lib.utils.ToolUtil;

import java.util.List;

public class CloseFragmentEvent {
    private List<String>className;

    /**
     * Compares by simple name, so same-named classes in other packages also match.
     */
    public boolean contain(Class aClass){
        return !ToolUtil.isListEmpty(className)&&aClass!=null&&className.contains(aClass.getSimpleName());
    }
}
