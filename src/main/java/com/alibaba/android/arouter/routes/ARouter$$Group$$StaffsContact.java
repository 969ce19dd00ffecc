/*
 * Fills the route table for one group with 38 entries: 30 activity screens, 7 fragments and 1
 * provider, each keyed by a mixed case path. The router passes in its map and calls loadInto. This
 * code only adds entries and never clears or reads the map, so a key already present with the same
 * path is replaced. Two screens declare named parameters, each with a type code that the library's
 * field injection reads when the screen opens. Every other entry passes null, so it declares no
 * parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qualetix.staffs.contact.router.impl.ContactModuleServiceImpl;
import com.qualetix.staffs.contact.ui.cgmpages.CountDownFragment;
import com.qualetix.staffs.contact.ui.cgmpages.PermissionAcquisitionActivity;
import com.qualetix.staffs.contact.ui.cgmpages.SensorBindInputActivity;
import com.qualetix.staffs.contact.ui.cgmpages.TransmitterPairingActivity;
import com.qualetix.staffs.contact.ui.cgmpages.UnboundCgmFragment;
import com.qualetix.staffs.contact.ui.cgmpages.WearingTutorialsActivity;
import com.qualetix.staffs.contact.ui.consultation.consultationmy.ConsultationMyDoctorActivity;
import com.qualetix.staffs.contact.ui.consultation.consultationmy.ConsultationMyNurseActivity;
import com.qualetix.staffs.contact.ui.consultation.medicalteam.patientConsultationTipsPagePublicActivity;
import com.qualetix.staffs.contact.ui.consultation.reported.ReportedActivity;
import com.qualetix.staffs.contact.ui.doctor.DoctorDetailActivity;
import com.qualetix.staffs.contact.ui.doctor.DoctorFilterActivity;
import com.qualetix.staffs.contact.ui.doctor.DoctorListActivity;
import com.qualetix.staffs.contact.ui.doctor.DoctorScanCodeListActivity;
import com.qualetix.staffs.contact.ui.groupchat.GroupChatPatientListActivity;
import com.qualetix.staffs.contact.ui.groupchat.GroupChatStaffListActivity;
import com.qualetix.staffs.contact.ui.patient.CgmEntranceFragment;
import com.qualetix.staffs.contact.ui.patient.PatientFragment;
import com.qualetix.staffs.contact.ui.patient.imhistory.SessionHistoryListActivity;
import com.qualetix.staffs.contact.ui.patient.list.AllPatientActivity;
import com.qualetix.staffs.contact.ui.patient.list.PatientListActivity;
import com.qualetix.staffs.contact.ui.patient.list.PatientListInStaffActivity;
import com.qualetix.staffs.contact.ui.patient.list.StagingPatientsDetailActivity;
import com.qualetix.staffs.contact.ui.patient.list.StagingPatientsListActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.BsControlDetailActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.PatientInfoActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.PatientInfoFragment;
import com.qualetix.staffs.contact.ui.patient.patientinfo.PatientMeasureSchemaActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.WVBsDataActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.WVCalorieDetailForNurseActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.WVFollowUpPlanDetailActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.devicelist.BpDeviceListFragment;
import com.qualetix.staffs.contact.ui.patient.patientinfo.devicelist.BsDeviceListFragment;
import com.qualetix.staffs.contact.ui.patient.patientinfo.devicelist.DeviceListActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.nursingrecord.NursingRecordDetailActivity;
import com.qualetix.staffs.contact.ui.patient.patientinfo.nursingrecord.NursingRecordListActivity;
import com.qualetix.staffs.contact.ui.patient.remark.RemarkPatientActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so any instance loads the same 38 entries into whatever map it is given.
 */
public class ARouter$$Group$$StaffsContact implements IRouteGroup {
  /**
   * Map.put replaces the value on a repeated key, so a second call leaves the map the same size
   * with fresh RouteMeta objects. A null map throws NullPointerException at the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Entries run in ASCII order of key, uppercase before lowercase, which is why the
    // patientConsultation key comes last; the order has no effect on a map lookup. Each key is the
    // mixed case path, while the third and fourth arguments hold the same path and the group name
    // in lowercase. For example, the key "/StaffsContact/AllPatientActivity" stores the path
    // "/staffscontact/allpatientactivity". String keys compare case sensitively, so a lookup by
    // key must use the mixed case form.
    atlas.put("/StaffsContact/AllPatientActivity", RouteMeta.build(RouteType.ACTIVITY, AllPatientActivity.class, "/staffscontact/allpatientactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    // This is one of seven FRAGMENT rows in the group. The route type, not the class name, tells
    // the router how to handle the target, so a moved or renamed class still needs the matching
    // type here.
    atlas.put("/StaffsContact/BpDeviceListFragment", RouteMeta.build(RouteType.FRAGMENT, BpDeviceListFragment.class, "/staffscontact/bpdevicelistfragment", "staffscontact", null, -1, Integer.MIN_VALUE));
    // Builds the parameter map with an anonymous HashMap subclass and an initializer block, so
    // each loadInto call creates a new map. It lists patientName and patientId, each with type
    // code 8. A field added to the target screen for injection needs its name and code added here
    // too.
    atlas.put("/StaffsContact/BsControlDetailActivity", RouteMeta.build(RouteType.ACTIVITY, BsControlDetailActivity.class, "/staffscontact/bscontroldetailactivity", "staffscontact", new HashMap<String, Integer>() {{put("patientName", 8); put("patientId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/BsDeviceListFragment", RouteMeta.build(RouteType.FRAGMENT, BsDeviceListFragment.class, "/staffscontact/bsdevicelistfragment", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/CgmEntranceFragment", RouteMeta.build(RouteType.FRAGMENT, CgmEntranceFragment.class, "/staffscontact/cgmentrancefragment", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/ConsultationMyDoctorActivity", RouteMeta.build(RouteType.ACTIVITY, ConsultationMyDoctorActivity.class, "/staffscontact/consultationmydoctoractivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/ConsultationMyNurseActivity", RouteMeta.build(RouteType.ACTIVITY, ConsultationMyNurseActivity.class, "/staffscontact/consultationmynurseactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    // This is the only PROVIDER row here. The class is registered as a service reached through the
    // router rather than as a screen, yet it shares the staffscontact group with the screens.
    atlas.put("/StaffsContact/ContactModuleServiceImpl", RouteMeta.build(RouteType.PROVIDER, ContactModuleServiceImpl.class, "/staffscontact/contactmoduleserviceimpl", "staffscontact", null, -1, Integer.MIN_VALUE));
    // The fragment rows carry no parameter map, so any arguments these fragments take are not
    // described to the router by this table.
    atlas.put("/StaffsContact/CountDownFragment", RouteMeta.build(RouteType.FRAGMENT, CountDownFragment.class, "/staffscontact/countdownfragment", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/DeviceListActivity", RouteMeta.build(RouteType.ACTIVITY, DeviceListActivity.class, "/staffscontact/devicelistactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/DoctorDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DoctorDetailActivity.class, "/staffscontact/doctordetailactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/DoctorFilterActivity", RouteMeta.build(RouteType.ACTIVITY, DoctorFilterActivity.class, "/staffscontact/doctorfilteractivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/DoctorListActivity", RouteMeta.build(RouteType.ACTIVITY, DoctorListActivity.class, "/staffscontact/doctorlistactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/DoctorScanCodeListActivity", RouteMeta.build(RouteType.ACTIVITY, DoctorScanCodeListActivity.class, "/staffscontact/doctorscancodelistactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/GroupChatPatientListActivity", RouteMeta.build(RouteType.ACTIVITY, GroupChatPatientListActivity.class, "/staffscontact/groupchatpatientlistactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/GroupChatStaffListActivity", RouteMeta.build(RouteType.ACTIVITY, GroupChatStaffListActivity.class, "/staffscontact/groupchatstafflistactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    // Detail and list screens for the same feature are separate routes. Each key must be unique
    // within the map, or the later put silently replaces the earlier entry.
    atlas.put("/StaffsContact/NursingRecordDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NursingRecordDetailActivity.class, "/staffscontact/nursingrecorddetailactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/NursingRecordListActivity", RouteMeta.build(RouteType.ACTIVITY, NursingRecordListActivity.class, "/staffscontact/nursingrecordlistactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/PatientFragment", RouteMeta.build(RouteType.FRAGMENT, PatientFragment.class, "/staffscontact/patientfragment", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/PatientInfoActivity", RouteMeta.build(RouteType.ACTIVITY, PatientInfoActivity.class, "/staffscontact/patientinfoactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/PatientInfoFragment", RouteMeta.build(RouteType.FRAGMENT, PatientInfoFragment.class, "/staffscontact/patientinfofragment", "staffscontact", null, -1, Integer.MIN_VALUE));
    // PatientListActivity, PatientListInStaffActivity and AllPatientActivity are three distinct
    // keys even though they share a package, and none of them declares parameters here.
    atlas.put("/StaffsContact/PatientListActivity", RouteMeta.build(RouteType.ACTIVITY, PatientListActivity.class, "/staffscontact/patientlistactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/PatientListInStaffActivity", RouteMeta.build(RouteType.ACTIVITY, PatientListInStaffActivity.class, "/staffscontact/patientlistinstaffactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    // Declares only patientId, again with code 8. Unlike the BsControlDetailActivity entry it has
    // no patientName, so patientId is the only field listed for this screen.
    atlas.put("/StaffsContact/PatientMeasureSchemaActivity", RouteMeta.build(RouteType.ACTIVITY, PatientMeasureSchemaActivity.class, "/staffscontact/patientmeasureschemaactivity", "staffscontact", new HashMap<String, Integer>() {{put("patientId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/PermissionAcquisitionActivity", RouteMeta.build(RouteType.ACTIVITY, PermissionAcquisitionActivity.class, "/staffscontact/permissionacquisitionactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/RemarkPatientActivity", RouteMeta.build(RouteType.ACTIVITY, RemarkPatientActivity.class, "/staffscontact/remarkpatientactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/ReportedActivity", RouteMeta.build(RouteType.ACTIVITY, ReportedActivity.class, "/staffscontact/reportedactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    // Uses the same -1 priority and Integer.MIN_VALUE extra value as every row in the group;
    // changing these values on one row affects only that route.
    atlas.put("/StaffsContact/SensorBindInputActivity", RouteMeta.build(RouteType.ACTIVITY, SensorBindInputActivity.class, "/staffscontact/sensorbindinputactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/SessionHistoryListActivity", RouteMeta.build(RouteType.ACTIVITY, SessionHistoryListActivity.class, "/staffscontact/sessionhistorylistactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/StagingPatientsDetailActivity", RouteMeta.build(RouteType.ACTIVITY, StagingPatientsDetailActivity.class, "/staffscontact/stagingpatientsdetailactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/StagingPatientsListActivity", RouteMeta.build(RouteType.ACTIVITY, StagingPatientsListActivity.class, "/staffscontact/stagingpatientslistactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/TransmitterPairingActivity", RouteMeta.build(RouteType.ACTIVITY, TransmitterPairingActivity.class, "/staffscontact/transmitterpairingactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/UnboundCgmFragment", RouteMeta.build(RouteType.FRAGMENT, UnboundCgmFragment.class, "/staffscontact/unboundcgmfragment", "staffscontact", null, -1, Integer.MIN_VALUE));
    // Keys copy the class name exactly, so the WV prefix stays uppercase in the key and becomes
    // lowercase only in the stored path.
    atlas.put("/StaffsContact/WVBsDataActivity", RouteMeta.build(RouteType.ACTIVITY, WVBsDataActivity.class, "/staffscontact/wvbsdataactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/WVCalorieDetailForNurseActivity", RouteMeta.build(RouteType.ACTIVITY, WVCalorieDetailForNurseActivity.class, "/staffscontact/wvcaloriedetailfornurseactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/WVFollowUpPlanDetailActivity", RouteMeta.build(RouteType.ACTIVITY, WVFollowUpPlanDetailActivity.class, "/staffscontact/wvfollowupplandetailactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    atlas.put("/StaffsContact/WearingTutorialsActivity", RouteMeta.build(RouteType.ACTIVITY, WearingTutorialsActivity.class, "/staffscontact/wearingtutorialsactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
    // The class name starts with a lowercase letter, so the key must use
    // "patientConsultationTipsPagePublicActivity" exactly. It sorts last because in ASCII
    // lowercase letters follow all uppercase ones.
    atlas.put("/StaffsContact/patientConsultationTipsPagePublicActivity", RouteMeta.build(RouteType.ACTIVITY, patientConsultationTipsPagePublicActivity.class, "/staffscontact/patientconsultationtipspagepublicactivity", "staffscontact", null, -1, Integer.MIN_VALUE));
  }
}
