/*
 * Base for headers that hold getMovePara (default 2.0) and getType (default
 * SpringView.Type.FOLLOW) as changeable fields. Each setter returns this, so one header can be
 * configured in a single chained expression.
 */
package com.liaoinstan.springview.container;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseSimpleHeader extends BaseHeader {

    private float movePara = 2.0F;
    private SpringView.Type type = SpringView.Type.FOLLOW;

    @Override
    public float getMovePara() {
        return movePara;
    }

    @Override
    public SpringView.Type getType() {
        return type;
    }

    public BaseSimpleHeader setMovePara(float movePara) {
        this.movePara = movePara;
        return this;
    }

    public BaseSimpleHeader setType(SpringView.Type type) {
        this.type = type;
        return this;
    }
}
