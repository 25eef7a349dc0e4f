/*
 * Event that lists activity classes by simple name so that receivers can test whether their own
 * class is in the list.
 */
package com.belvitix.fund.eventbus;

import com.belvitix.lib.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class CloseActivityEvent {
    private List<String> className;

    public CloseActivityEvent(Class ...classes) {
        className = new ArrayList<>();
        for (Class aClass : classes) {
            if (aClass!=null){
                className.add(aClass.getSimpleName());
            }
        }
    }

    public boolean contains(Class aClass){
        // Matching uses the simple name only, so same-named classes in different packages both
        // match, and a null class gives false.
        return !ToolUtil.isListEmpty(className)&&aClass!=null&&className.contains(aClass.getSimpleName());
    }
}
