package com.renvivik.adsdk;

/**
 * 标记接口
 */
public interface EmptyMarker {
}
