/*
 * Accumulates translation, rotation and scale for a view rectangle and rebuilds a Matrix after
 * each change. The add methods and clearScale update fields and then call updateMatrix.
 * updateMatrix resets the matrix to the translation and pre-scales about the rectangle's center,
 * so a point is scaled first and moved second. Rotation is not written into the matrix. Instead,
 * updateMatrix stores the rotation for getRotationActual, snapped to a multiple of 90 when
 * adsorption is on and the angle is within the offset.
 */
package com.lansarix.utils;

import android.graphics.Matrix;

/**
 * View放大、旋转的matrix帮助类
 */
public class ViewMatrixHelper {

    /**
     * Angles are checked in order and the first match wins, which matters only when the offset
     * exceeds 45 and neighbouring ranges overlap.
     */
    private float[] mAdsorptionAngles = new float[]{-270f, -180f,-90f, 0, 90f, 180f,270f};
    private boolean isRotationAdsorption = false;
    private float rotationActual; // 吸附后的实际旋转角度

    // --  视图坐标
    private int width; // 视图初始宽
    private int height;// 视图初始高
    private float left;
    private float top;

    // --  最大值最小值
    private float maxScaleX = Float.MAX_VALUE, maxScaleY = Float.MAX_VALUE;
    /**
     * The minimum scale defaults to 0 and the maximum to Float.MAX_VALUE, so addScale is
     * effectively unbounded until setMinScale or setMaxScale is called.
     */
    private float minScaleX, minScaleY;

    // -- 数值
    private float rotation; // 旋转度
    private float translateX, translateY; // 转移点
    private float scaleX = 1f, scaleY = 1f; // 大小

    private static final float DEFAULT_ADSORPTION_OFFSET = 5;
    private float mAdsorptionAngleOffset = DEFAULT_ADSORPTION_OFFSET; //自动吸附角度范围值

    // -- 综合数值 matrix
    private Matrix matrix = new Matrix();

    /**
     * 必须输入视图坐标和宽高初始化
     */
    public ViewMatrixHelper(int left, int top, int width, int height) {
        this.width = width;
        this.left = left;
        this.top = top;
        this.height = height;
    }

    /**
     * 更新视图坐标宽高数据等
     */
    public void set(int newCoordinateX, int newCoordinateY, int newWidth, int newHeight) {
        // The matrix is not rebuilt here, so the new center takes effect at the next add or
        // clearScale call.
        width = newWidth;
        left = newCoordinateX;
        top = newCoordinateY;
        height = newHeight;
    }

    /**
     * 每次改变矩阵参数，重新计算矩阵
     */
    private void updateMatrix() {
        matrix.reset();
        float centerX = left + width / 2f;
        float centerY = top + height / 2f;

        matrix.setTranslate(translateX, translateY);
        rotationActual = getActualRotationAngle();
        // For example, a 100x100 view at 0,0 has center 50,50. With scale 2 and translate 10,0,
        // the corner 0,0 scales to -50,-50 and then moves to -40,-50.
        matrix.preScale(scaleX, scaleY, centerX, centerY);
    }

    /**
     * 获取吸附后的实际旋转角度
     */
    private float getActualRotationAngle() {
        float result = rotation;

        if (isRotationAdsorption) { // 开启自动吸附
            for (float angle : mAdsorptionAngles) {
                // Bounds are exclusive, so with offset 5 a rotation of 94.9 snaps to 90 but 95
                // stays 95.
                if (isBetween(rotation, angle, mAdsorptionAngleOffset)) {
                    result = angle;
                    break;
                }
            }
        }

        return result;
    }


    /**
     * 判断 a 是否在 b-offset -- b+offset 之间
     */
    private boolean isBetween(float a, float b, float offset) {
        return a > (b - offset) && a < (b + offset);
    }

    /**
     * 设置位移量
     *
     * @param tx 位移X
     * @param ty 位移Y
     */

    public void addTranslate(float tx, float ty) {
        translateX += tx;
        translateY += ty;

        // A zero delta leaves both the matrix and rotationActual unchanged.
        if (tx != 0 || ty != 0) updateMatrix(); // 如果需要移动
    }

    /**
     * 设置旋转
     *
     * @param degrees 旋转度
     */
    public void addRotation(float degrees) {
        rotation += degrees;

        // Wraps only once, which keeps rotation strictly between -360 and 360 as long as each step
        // is below 360. For example, 350 plus 20 becomes 10, and both 360 and -360 become 0.
        if (rotation >= 360){
            rotation -= 360;
        }
        if (rotation <= -360){
            rotation += 360;
        }
        updateMatrix();

    }

    // 设置新的缩放倍数
    public void clearScale(float sx, float sy){
        // Replaces the scale directly, without clamping to the min and max limits.
        scaleX = sx;
        scaleY = sy;
        updateMatrix();
    }

    /**
     * 设置View缩放
     *
     * @param sx 缩放倍数X
     * @param sy 缩放倍数Y
     */
    public void addScale(float sx, float sy) {
        // 累计放大的倍数
        float sxa = scaleX * sx;
        float sya = scaleY * sy;

        // Factors multiply onto the current scale and are then clamped: a scale of 1.5 times 2
        // gives 3, held at 2 if the max is 2.
        if (sxa >= maxScaleX) scaleX = maxScaleX;
        else if (sxa <= minScaleX) scaleX = minScaleX;
        else scaleX = sxa;

        if (sya >= maxScaleY) scaleY = maxScaleY;
        else if (sya <= minScaleY) scaleY = minScaleY;
        else scaleY = sya;

        // The matrix is rebuilt unless both factors are zero.
        if (sx != 0 || sy != 0) updateMatrix(); // 如果需要放大或缩小
    }


    // --  Getter  --
    public Matrix getMatrix() {
        return matrix;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * This value is refreshed only by updateMatrix, so toggling adsorption changes it only after
     * the next add or clearScale call.
     */
    public float getRotationActual() {
        return rotationActual;
    }

    public float getRotation() {
        return rotation;
    }

    // -- 最大值最小值
    public void setMaxScale(float maxScaleX, float maxScaleY) {
        this.maxScaleX = maxScaleX;
        this.maxScaleY = maxScaleY;
    }

    public void setMinScale(float minScaleX, float minScaleY) {
        this.minScaleX = minScaleX;
        this.minScaleY = minScaleY;
    }

    // --  自动吸附角度范围值
    public void setRotationAdsorption(boolean isRotationAdsorption, float adsorptionAngleOffset) {
        this.isRotationAdsorption = isRotationAdsorption;
        this.mAdsorptionAngleOffset = adsorptionAngleOffset;
    }

    /**
     * Keeps the previous offset, which is 5 degrees unless set otherwise.
     */
    public void setRotationAdsorption(boolean isRotationAdsorption) {
        this.isRotationAdsorption = isRotationAdsorption;
    }
}
