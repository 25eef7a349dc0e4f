/*
 * Keeps reusable objects in a fixed-size array used as a stack, where curPointer is the index of
 * the top item and -1 means empty. get pops and put pushes, and both are synchronized. During
 * clear, a flag makes get return null while a callback works on the raw array.
 */
package com.belvitix.fund.other;

import java.lang.reflect.Array;

public class SimpleObjectPool<T> {

    protected T[] objsPool;

    protected int curPointer = -1;
    protected int size;

    private boolean isClearing = false;

    @SuppressWarnings("unchecked")
    public SimpleObjectPool(Class<T> entityType, int size){
        this.size = size;
        objsPool = (T[]) Array.newInstance(entityType,size);
    }

    public synchronized T get(){
        T tempObj;
        if(isClearing){
            return null;
        }
        // Example with size 2: put a, then put b, sets curPointer to 1; get then returns b, nulls
        // its slot and leaves curPointer at 0.
        if(curPointer == -1 || curPointer > objsPool.length){
            return null;
        }
        tempObj = objsPool[curPointer];
        objsPool[curPointer] = null;
        curPointer--;
        return tempObj;
    }

    public synchronized boolean put(T obj){
        // Rejects the object when the top index already reaches the last slot, e.g. curPointer 1
        // in a size-2 pool.
        if( !isClearing && (curPointer != -1 && curPointer >= objsPool.length - 1)){
            return false;
        }
        objsPool[++curPointer] = obj;
        return true;
    }

    public void clear(ClearOperate<T> operate){
        if(null != operate) {
            try{
                isClearing = true;
                operate.clearOperate(objsPool);
                isClearing = false;
            }catch (Throwable e){
                isClearing = false;
                throw e;
            }
        }
        isClearing = false;
    }

    public void clearPool(){
        for(int i = 0 ; i < objsPool.length ; ++i){
            objsPool[i] = null;
        }
        curPointer = -1;
    }

    public interface ClearOperate<T>{
        void clearOperate(T[] objPool);
    }
}
