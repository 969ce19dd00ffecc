/*
 * Receives float settings from the parser but keeps only the one passed to setValue. Every slot
 * setter, upper and lower, has an empty body, so those values are dropped as they arrive. Reading
 * value afterwards gives the last setValue argument, or 0.0 if setValue was never called.
 */
package com.zenlator.cgmlib.model;

import com.zenlator.blecomm.parser.FloatSettingsEntity;

/**
 * 浮点数配置实体的实现类，仅保存value值
 */
public class FloatSettingsAdapter implements FloatSettingsEntity {
    public float value;

    @Override
    public void setValue(float value) {
        // Each call overwrites the previous value, with no validation.
        this.value = value;
    }

    /**
     * Discards its argument; setSlotB through setSlotN do the same, so no upper-slot call changes
     * the stored value.
     */
    @Override
    public void setSlotA(float slotA) {

    }

    @Override
    public void setSlotB(float slotB) {

    }

    @Override
    public void setSlotC(float slotC) {

    }

    @Override
    public void setSlotD(float slotD) {

    }

    @Override
    public void setSlotE(float slotE) {

    }

    @Override
    public void setSlotF(float slotF) {

    }

    @Override
    public void setSlotG(float slotG) {

    }

    @Override
    public void setSlotH(float slotH) {

    }

    @Override
    public void setSlotI(float slotI) {

    }

    @Override
    public void setSlotJ(float slotJ) {

    }

    @Override
    public void setSlotK(float slotK) {

    }

    @Override
    public void setSlotL(float slotL) {

    }

    @Override
    public void setSlotM(float slotM) {

    }

    @Override
    public void setSlotN(float slotN) {

    }

    /**
     * The lower-slot setters from B through Z likewise keep nothing.
     */
    @Override
    public void setSlotLowerB(float slotB) {

    }

    @Override
    public void setSlotLowerC(float slotC) {

    }

    @Override
    public void setSlotLowerD(float slotD) {

    }

    @Override
    public void setSlotLowerE(float slotE) {

    }

    @Override
    public void setSlotLowerF(float slotF) {

    }

    @Override
    public void setSlotLowerG(float slotG) {

    }

    @Override
    public void setSlotLowerH(float slotH) {

    }

    @Override
    public void setSlotLowerI(float slotI) {

    }

    @Override
    public void setSlotLowerJ(float slotJ) {

    }

    @Override
    public void setSlotLowerK(float slotK) {

    }

    @Override
    public void setSlotLowerL(float slotL) {

    }

    @Override
    public void setSlotLowerM(float slotM) {

    }

    @Override
    public void setSlotLowerN(float slotN) {

    }

    @Override
    public void setSlotLowerO(float slotO) {

    }

    @Override
    public void setSlotLowerP(float slotP) {

    }

    @Override
    public void setSlotLowerQ(float slotQ) {

    }

    @Override
    public void setSlotLowerR(float slotR) {

    }

    @Override
    public void setSlotLowerS(float slotS) {

    }

    @Override
    public void setSlotLowerT(float slotT) {

    }

    @Override
    public void setSlotLowerU(float slotU) {

    }

    @Override
    public void setSlotLowerV(float slotV) {

    }

    @Override
    public void setSlotLowerW(float slotW) {

    }

    @Override
    public void setSlotLowerX(float slotX) {

    }

    @Override
    public void setSlotLowerY(float slotY) {

    }

    @Override
    public void setSlotLowerZ(float slotZ) {

    }
}
