/*
 * Adds selectable page transition effects to ViewPager through a PageTransformer that reads the
 * current effect on every frame. It also keeps a map from position to page that adapters fill, so
 * a page can be looked up by position.
 */
package com.velsavo.jujianglibs.util.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 带翻页动画的 ViewPager
 */
public class JazzyViewPager extends ViewPager {
    private TransitionEffect mEffect = TransitionEffect.Standard;
    /**
     * Filled only through setObjectForPosition; a repeated position replaces the earlier entry.
     */
    private final Map<Integer, Object> mObjs = new HashMap<Integer, Object>();

    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, ZoomIn, ZoomOut, Stack
    }

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect == null ? TransitionEffect.Standard : effect;
        // A null transformer for Standard lets ViewPager draw pages untransformed; a null effect
        // falls back to Standard.
        setPageTransformer(false, mEffect == TransitionEffect.Standard ? null : new EffectTransformer());
    }

    public TransitionEffect getTransitionEffect() {
        return mEffect;
    }

    /**
     * 适配器在 instantiateItem 中登记页面，供动画按位置找到页面
     */
    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(Integer.valueOf(position), obj);
    }

    public View findViewFromObject(int position) {
        Object o = mObjs.get(Integer.valueOf(position));
        // Null when nothing is registered for the position or the registered object is not a View.
        return o instanceof View ? (View) o : null;
    }

    private class EffectTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Clamped to [-1, 1] so pages beyond the neighbours hold the end state of the effect.
            float p = Math.max(-1f, Math.min(1f, position));
            // Pages are reused across positions and effects, so rotation, scale, translation and
            // alpha are reset before the effect applies its own.
            page.setRotationY(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setTranslationX(0);
            page.setAlpha(1);
            switch (mEffect) {
                case Tablet:
                    // e.g. position 0.5 tilts the page 15 degrees.
                    page.setRotationY(30f * p);
                    break;
                case CubeIn:
                    // Pivots on the edge that meets the centred page: the left edge for a page on
                    // the right, the right edge otherwise.
                    page.setPivotX(p > 0 ? 0 : page.getWidth());
                    page.setRotationY(-90f * p);
                    break;
                case CubeOut:
                    page.setPivotX(p > 0 ? 0 : page.getWidth());
                    page.setRotationY(90f * p);
                    break;
                case ZoomIn:
                case ZoomOut:
                    // Position 0.5 gives 0.75 for ZoomIn and 1.25 for ZoomOut.
                    float scale = mEffect == TransitionEffect.ZoomIn ? 1 - Math.abs(p) * 0.5f : 1 + Math.abs(p) * 0.5f;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    break;
                case Stack:
                    if (p < 0) {
                        // The page leaving to the left is pushed back by its own slide, so it
                        // stays in place and fades. E.g. -0.25 gives a quarter-width translation
                        // and alpha 0.75.
                        page.setTranslationX(-p * page.getWidth());
                        page.setAlpha(1 + p);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
