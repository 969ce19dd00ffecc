/*
 * Contract for saving, updating, loading and clearing a TransmitterEntity; loadTransmitter returns
 * a single entity.
 */
package com.zenlator.cgmlib.storage;

import com.zenlator.cgmlib.model.TransmitterEntity;

public interface TransmitterStore {
    void saveTransmitter(TransmitterEntity transmitterEntity);

    void clearTransmitter();

    void updateTransmitter(TransmitterEntity transmitterEntity);

    TransmitterEntity loadTransmitter();
}
