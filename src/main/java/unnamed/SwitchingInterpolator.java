/*
 * Delegates getInterpolation, getCurrentRate and isFinished to whichever interpolator was
 * configured last. The cubic interpolator is built in the constructor and is the default. The path
 * interpolator is built on the first setPathCurve call and reused after that.
 */
package unnamed;

public class SwitchingInterpolator  extends ValueInterpolator {
    private CubicInterpolator cubicInterpolator;
    private PathCurveInterpolator pathInterpolator;
    /**
     * Always refers to one of the two fields; each set call switches it before configuring, so
     * later queries go to the newly configured curve.
     */
    private InterpolatorStrategy activeInterpolator;


    public SwitchingInterpolator() {
        cubicInterpolator = new CubicInterpolator();
        activeInterpolator = cubicInterpolator;

    }

    @Override
    public float getCurrentRate() {
        return activeInterpolator.getRate();
    }

    public void setCubicCurve(float c0, float c1, float c2, float c3, float duration, float lastFrame) {
        activeInterpolator = cubicInterpolator;
        cubicInterpolator.configure(c0, c1, c2, c3, duration, lastFrame);
    }


    public boolean isFinished(){
        return activeInterpolator.isDone();
    }

    public void setPathCurve (float p0x, float p0y, float p1x, float p1y, float p2x, float p2y, float p3x, int maxSamples) {
        // Created once; later calls reconfigure the same instance instead of replacing it.
        if (pathInterpolator == null) {
            pathInterpolator = new PathCurveInterpolator();
        }
        activeInterpolator = pathInterpolator;
        pathInterpolator.configure(p0x, p0y, p1x, p1y, p2x, p2y, p3x, maxSamples);
    }



    @Override
    public float getInterpolation(float input) {
        return activeInterpolator.getInterpolation(input);
    }
}
