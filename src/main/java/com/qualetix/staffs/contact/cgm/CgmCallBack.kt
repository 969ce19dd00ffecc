/*
 * Declares callback interfaces, nested in an otherwise empty class, for the results of CGM
 * operations such as initialisation, pairing, calibration, sensor setup and historical data reads.
 * Every interface has an onSuccess; some also have an onFailure that reports an Int code, a String
 * message or nothing at all.
 */
package com.qualetix.staffs.contact.cgm

import com.zenlator.cgmlib.model.CgmState
import com.zenlator.cgmlib.model.GlucoseRecordGroups

class CgmCallBack {
    interface InitCgmCallBack {
        fun onSuccess()
        fun onFailure(error: Int)
    }

    interface InformationCgmCallBack {
        fun onSuccess(information: String)
        fun onFailure()
    }

    interface StatusCgmCallBack {
        fun onSuccess(status: CgmState)
        fun onFailure()
    }

    /**
     * There is no onFailure here, so implementers receive only the state values passed to
     * onSuccess.
     */
    interface CgmStatusChangesCallBack {
        fun onSuccess(status: CgmState)
    }

    interface CgmPairingCallBack {
        fun onSuccess()
        fun onFailure(error: String)
    }

    interface UnpairingCgmCallBack {
        fun onSuccess()
        fun onFailure(error: String)
    }

    interface CalibrateBloodSugarCallBack {
        fun onSuccess()
        fun onFailure(error: String)
    }

    interface SetUpNewSensorsCallBack {
        fun onSuccess()
        fun onFailure(error: String)
    }

    interface SetUpOldSensorsCallBack {
        fun onSuccess()
        fun onFailure(error: String)
    }

    interface ListenHistoricalDataCallBack {
        fun onSuccess()
    }

    interface GetHistoricalDataCgmCallBack {
        fun onSuccess(historica: GlucoseRecordGroups)
    }

    interface GetHistoricalDataStartRecordingTimeLastRecordingCallBack {
        fun onSuccess(information:List<String>)
    }

    /**
     * There is only an onSuccess, so a caller gets no failure signal through this interface.
     */
    interface ForceDeleteCgmCallBack {
        fun onSuccess()
    }
}
