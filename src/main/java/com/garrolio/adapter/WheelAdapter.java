package com.garrolio.adapter;

/**
 * Wheel adapter
 */
public interface WheelAdapter {
    
    /** 
     * 获取wheel的可见条数 
     */
    public int getVisibleCount();
    
    /** 
     * 获取wheel的总条数  
     */
    public int getItemCount();
    
    /**  
     * 获取第位置的item数据
     */
    public String getItem(int position);
}
