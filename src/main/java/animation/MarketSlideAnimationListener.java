/*
 * Swaps a market row's background while a slide animation plays. The pressed drawable goes on when
 * the animation starts. When it ends, the grid background comes back and the market's
 * isMarketSlidebarOpenItem flag is cleared. The stored context and marketIndex are not read by the
 * callbacks.
 */
package animation;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.Market;
import com.melnofen.androidgsavvggplay.R;

/**
 * 玩法滑动动画监听
 */
public class MarketSlideAnimationListener implements Animation.AnimationListener {
    public Context context;
    public RelativeLayout layout;
    public Market market;
    public int marketIndex;

    public MarketSlideAnimationListener(RelativeLayout layout, Context context, int marketIndex, Market market) {
        this.layout = layout;
        this.context = context;
        this.marketIndex = marketIndex;
        this.market = market;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animation.cancel();
        // Drawables are resolved through MyApp.instance rather than the stored context field.
        layout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.market_line_drawable_press));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The open-item flag is cleared only here, so it is tied to the animation ending rather
        // than to the start.
        market.isMarketSlidebarOpenItem = false;
        layout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.market_gride_lift_bg_drawable));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
