package com.qualetix.staffs.discover.ui.fragment

/**
 * The Discover tab of the main screen: the tools a nurse uses for and with her patients, besides the
 * staff tools.
 */
class DiscoverPatientFragment : DiscoverFragment() {

    override val tools = listOf(
        Tool("记录血糖", "/Discover/RecordBloodSugarActivity", "/modules/cds.html#/nobuyDevice"),
        Tool("远程干预", "/Discover/RemoteInterventionActivity", "/modules/cds.html#/remoteIntervention"),
        Tool("购买记录", "/Discover/OrderListInPatientActivity")
    ) + super.tools
}
