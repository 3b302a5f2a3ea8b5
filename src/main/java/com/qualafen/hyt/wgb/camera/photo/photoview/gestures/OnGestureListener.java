package com.qualafen.hyt.wgb.camera.photo.photoview.gestures;

// 模仿GestureDetector.OnGestureListener 视图操作监听
public interface OnGestureListener {

    /**
     * 拖动
     * @param dx X轴 差量
     * @param dy Y轴 差量
     */
    public void onDrag(float dx, float dy);

    /**
     * 飞舞
     * @param startX 开始 X点
     * @param startY 开始 Y点
     * @param velocityX X轴 速度
     * @param velocityY Y轴 速度
     */
    public void onFling(float startX, float startY, float velocityX,
                        float velocityY);

    /**
     * 缩放
     * @param scaleFactor 缩放因子差量
     * @param focusX 聚焦 X节点
     * @param focusY 聚焦 Y节点
     */
    public void onScale(float scaleFactor, float focusX, float focusY);

}
