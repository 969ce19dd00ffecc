/*
 * Gives one unit of work access to the ten DAOs, each built on its own copy of the master's
 * config. The constructor clones each config from the map that DaoMaster passes in and sets up an
 * identity scope of the requested type on the copy. It then builds the DAO on that copy and
 * registers the DAO under its entity class, so the base session's generic entity methods can find
 * it. clear empties the identity scope of every copy, and the getters return the same DAO
 * instances for the life of the session.
 */
package com.qualetix.staffs.core.bean.contact.director;

import com.qualetix.staffs.core.bean.contact.doctor.AddCommunityCareleader;
import com.qualetix.staffs.core.bean.contact.doctor.AddCommunityCareleaderDao;
import com.qualetix.staffs.core.bean.contact.doctor.AddCommunityDirector;
import com.qualetix.staffs.core.bean.contact.doctor.AddCommunityDirectorDao;
import com.qualetix.staffs.core.bean.contact.doctor.AddDoctor;
import com.qualetix.staffs.core.bean.contact.doctor.AddDoctorDao;
import com.qualetix.staffs.core.bean.contact.doctor.CommunityTodayOrAllDoctor;
import com.qualetix.staffs.core.bean.contact.doctor.CommunityTodayOrAllDoctorDao;
import com.qualetix.staffs.core.bean.contact.doctor.Doctor;
import com.qualetix.staffs.core.bean.contact.doctor.DoctorDao;
import com.qualetix.staffs.core.bean.contact.patient.Patient;
import com.qualetix.staffs.core.bean.contact.patient.PatientDao;
import com.qualetix.staffs.core.db.model.NursingPlanCache;
import com.qualetix.staffs.core.db.model.NursingPlanCacheDao;
import com.qualetix.staffs.core.db.model.NursingPlanOrigin;
import com.qualetix.staffs.core.db.model.NursingPlanOriginDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库会话
 */

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each copy holds this session's identity scope,
     * so entities cached here sit in scopes separate from those of other sessions.
     */
    private final DaoConfig communityDirectorDaoConfig;
    private final DaoConfig directorDaoConfig;
    private final DaoConfig addCommunityCareleaderDaoConfig;
    private final DaoConfig addCommunityDirectorDaoConfig;
    private final DaoConfig addDoctorDaoConfig;
    private final DaoConfig communityTodayOrAllDoctorDaoConfig;
    private final DaoConfig doctorDaoConfig;
    private final DaoConfig patientDaoConfig;
    private final DaoConfig nursingPlanCacheDaoConfig;
    private final DaoConfig nursingPlanOriginDaoConfig;

    /**
     * Each DAO is built on the matching config above, which is why clear can reach the DAO caches
     * through the configs alone.
     */
    private final CommunityDirectorDao communityDirectorDao;
    private final DirectorDao directorDao;
    private final AddCommunityCareleaderDao addCommunityCareleaderDao;
    private final AddCommunityDirectorDao addCommunityDirectorDao;
    private final AddDoctorDao addDoctorDao;
    private final CommunityTodayOrAllDoctorDao communityTodayOrAllDoctorDao;
    private final DoctorDao doctorDao;
    private final PatientDao patientDao;
    private final NursingPlanCacheDao nursingPlanCacheDao;
    private final NursingPlanOriginDao nursingPlanOriginDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope off the master's shared config; without
        // the clone, every session made from the same DaoMaster would set its scope on one shared
        // object. If the map has no entry for the class, get returns null and this line throws a
        // NullPointerException.
        communityDirectorDaoConfig = daoConfigMap.get(CommunityDirectorDao.class).clone();
        communityDirectorDaoConfig.initIdentityScope(type);

        directorDaoConfig = daoConfigMap.get(DirectorDao.class).clone();
        directorDaoConfig.initIdentityScope(type);

        addCommunityCareleaderDaoConfig = daoConfigMap.get(AddCommunityCareleaderDao.class).clone();
        addCommunityCareleaderDaoConfig.initIdentityScope(type);

        addCommunityDirectorDaoConfig = daoConfigMap.get(AddCommunityDirectorDao.class).clone();
        addCommunityDirectorDaoConfig.initIdentityScope(type);

        addDoctorDaoConfig = daoConfigMap.get(AddDoctorDao.class).clone();
        addDoctorDaoConfig.initIdentityScope(type);

        communityTodayOrAllDoctorDaoConfig = daoConfigMap.get(CommunityTodayOrAllDoctorDao.class).clone();
        communityTodayOrAllDoctorDaoConfig.initIdentityScope(type);


        doctorDaoConfig = daoConfigMap.get(DoctorDao.class).clone();
        doctorDaoConfig.initIdentityScope(type);

        patientDaoConfig = daoConfigMap.get(PatientDao.class).clone();
        patientDaoConfig.initIdentityScope(type);

        nursingPlanCacheDaoConfig = daoConfigMap.get(NursingPlanCacheDao.class).clone();
        nursingPlanCacheDaoConfig.initIdentityScope(type);

        nursingPlanOriginDaoConfig = daoConfigMap.get(NursingPlanOriginDao.class).clone();
        nursingPlanOriginDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its identity scope, because each DAO
        // reads the scope from its config when it is built.
        communityDirectorDao = new CommunityDirectorDao(communityDirectorDaoConfig, this);
        directorDao = new DirectorDao(directorDaoConfig, this);
        addCommunityCareleaderDao = new AddCommunityCareleaderDao(addCommunityCareleaderDaoConfig, this);
        addCommunityDirectorDao = new AddCommunityDirectorDao(addCommunityDirectorDaoConfig, this);
        addDoctorDao = new AddDoctorDao(addDoctorDaoConfig, this);
        communityTodayOrAllDoctorDao = new CommunityTodayOrAllDoctorDao(communityTodayOrAllDoctorDaoConfig, this);
        doctorDao = new DoctorDao(doctorDaoConfig, this);
        patientDao = new PatientDao(patientDaoConfig, this);
        nursingPlanCacheDao = new NursingPlanCacheDao(nursingPlanCacheDaoConfig, this);
        nursingPlanOriginDao = new NursingPlanOriginDao(nursingPlanOriginDaoConfig, this);

        // Registration maps each entity class to its DAO, so session calls such as insert or
        // delete with a Patient object are routed to patientDao; an entity class not registered
        // here has no DAO to route to.
        registerDao(CommunityDirector.class, communityDirectorDao);
        registerDao(Director.class, directorDao);
        registerDao(AddCommunityCareleader.class, addCommunityCareleaderDao);
        registerDao(AddCommunityDirector.class, addCommunityDirectorDao);
        registerDao(AddDoctor.class, addDoctorDao);
        registerDao(CommunityTodayOrAllDoctor.class, communityTodayOrAllDoctorDao);
        registerDao(Doctor.class, doctorDao);
        registerDao(Patient.class, patientDao);
        registerDao(NursingPlanCache.class, nursingPlanCacheDao);
        registerDao(NursingPlanOrigin.class, nursingPlanOriginDao);
    }

    /**
     * Empties the identity scope of all ten configs, so later loads read fresh rows from the
     * database instead of returning cached objects; the rows themselves are untouched.
     */
    public void clear() {
        communityDirectorDaoConfig.clearIdentityScope();
        directorDaoConfig.clearIdentityScope();
        addCommunityCareleaderDaoConfig.clearIdentityScope();
        addCommunityDirectorDaoConfig.clearIdentityScope();
        addDoctorDaoConfig.clearIdentityScope();
        communityTodayOrAllDoctorDaoConfig.clearIdentityScope();
        doctorDaoConfig.clearIdentityScope();
        patientDaoConfig.clearIdentityScope();
        nursingPlanCacheDaoConfig.clearIdentityScope();
        nursingPlanOriginDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls share that
     * DAO and its cache.
     */
    public CommunityDirectorDao getCommunityDirectorDao() {
        return communityDirectorDao;
    }

    public DirectorDao getDirectorDao() {
        return directorDao;
    }

    public AddCommunityCareleaderDao getAddCommunityCareleaderDao() {
        return addCommunityCareleaderDao;
    }

    public AddCommunityDirectorDao getAddCommunityDirectorDao() {
        return addCommunityDirectorDao;
    }

    public AddDoctorDao getAddDoctorDao() {
        return addDoctorDao;
    }

    public CommunityTodayOrAllDoctorDao getCommunityTodayOrAllDoctorDao() {
        return communityTodayOrAllDoctorDao;
    }
    public DoctorDao getDoctorDao() {
        return doctorDao;
    }

    public PatientDao getPatientDao() {
        return patientDao;
    }

    public NursingPlanCacheDao getNursingPlanCacheDao() {
        return nursingPlanCacheDao;
    }

    public NursingPlanOriginDao getNursingPlanOriginDao() {
        return nursingPlanOriginDao;
    }
}
