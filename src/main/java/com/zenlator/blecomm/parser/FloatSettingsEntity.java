/*
 * CgmParser.getDeviceConfig fills an implementation of this interface. The payload's first float32
 * goes to setValue, and the next fourteen go, in order, to setSlotA through setSlotN. The parser
 * finds those slot setters by name through reflection, as "setSlot" plus one letter, and swallows
 * a failed lookup. Renaming or removing one of them therefore makes its value skip silently, with
 * no compile error. The registered host class is built reflectively through its no-argument
 * constructor.
 */
package com.zenlator.blecomm.parser;

/**
 * A transmitter's default parameter table, filled by CgmParser.getDeviceConfig: value is the
 * sensor lifetime in days, the slots the calibration parameters that follow it.
 */
public interface FloatSettingsEntity {
    void setValue(float value);

    void setSlotA(float slotA);

    void setSlotB(float slotB);

    void setSlotC(float slotC);

    void setSlotD(float slotD);

    void setSlotE(float slotE);

    void setSlotF(float slotF);

    void setSlotG(float slotG);

    void setSlotH(float slotH);

    void setSlotI(float slotI);

    void setSlotJ(float slotJ);

    void setSlotK(float slotK);

    void setSlotL(float slotL);

    void setSlotM(float slotM);

    void setSlotN(float slotN);

    void setSlotLowerB(float slotB);

    void setSlotLowerC(float slotC);

    void setSlotLowerD(float slotD);

    void setSlotLowerE(float slotE);

    void setSlotLowerF(float slotF);

    void setSlotLowerG(float slotG);

    void setSlotLowerH(float slotH);

    void setSlotLowerI(float slotI);

    void setSlotLowerJ(float slotJ);

    void setSlotLowerK(float slotK);

    void setSlotLowerL(float slotL);

    void setSlotLowerM(float slotM);

    void setSlotLowerN(float slotN);

    void setSlotLowerO(float slotO);

    void setSlotLowerP(float slotP);

    void setSlotLowerQ(float slotQ);

    void setSlotLowerR(float slotR);

    void setSlotLowerS(float slotS);

    void setSlotLowerT(float slotT);

    void setSlotLowerU(float slotU);

    void setSlotLowerV(float slotV);

    void setSlotLowerW(float slotW);

    void setSlotLowerX(float slotX);

    void setSlotLowerY(float slotY);

    void setSlotLowerZ(float slotZ);
}
