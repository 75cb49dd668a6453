/*
 * Maps CourseDownloadEntity objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id stored in "_id". Four index schemes must stay in step: the
 * Properties ordinals 0 to 21, the column order in createTable, the statement parameters in both
 * bindValues overloads (ordinal plus one), and the cursor positions in both readEntity methods
 * (offset plus ordinal). AbstractDao drives the calls: it binds an entity with bindValues on
 * insert or update, passes the new row id to updateKeyAfterInsert, and turns query rows back into
 * objects with readKey and readEntity. Object columns may hold NULL, while primitive columns are
 * declared NOT NULL.
 */
package com.lorvono.ydmerge.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvono.ydmerge.entity.CourseDownloadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COURSE_DOWNLOAD_ENTITY", written as greenDAO's generator writes it for
 * CourseDownloadEntity (properties in the order of the entity's full constructor).
 */
public class CourseDownloadEntityDao extends AbstractDao<CourseDownloadEntity, Long> {

    /**
     * Bare table name; createTable and dropTable spell it again inside quotes, so a rename must
     * touch all three places.
     */
    public static final String TABLENAME = "COURSE_DOWNLOAD_ENTITY";

    /**
     * Properties of entity CourseDownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that fixes the column position; only Id is marked as
         * primary key, and it maps to the "_id" column rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vid = new Property(1, String.class, "vid", false, "VID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property SubjectId = new Property(3, String.class, "subjectId", false, "SUBJECT_ID");
        public final static Property SubjectName = new Property(4, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property ParentId = new Property(5, String.class, "parentId", false, "PARENT_ID");
        public final static Property ParentName = new Property(6, String.class, "parentName", false, "PARENT_NAME");
        public final static Property SectionId = new Property(7, String.class, "sectionId", false, "SECTION_ID");
        public final static Property SectionName = new Property(8, String.class, "sectionName", false, "SECTION_NAME");
        public final static Property CourseId = new Property(9, String.class, "courseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(10, String.class, "courseName", false, "COURSE_NAME");
        public final static Property TeacherName = new Property(11, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property Duration = new Property(12, String.class, "duration", false, "DURATION");
        /**
         * Bitrate, Percent, Total, FileType and the three Sort properties use primitive types,
         * which is why their columns are NOT NULL and are bound and read with no null check.
         */
        public final static Property Bitrate = new Property(13, int.class, "bitrate", false, "BITRATE");
        public final static Property Percent = new Property(14, long.class, "percent", false, "PERCENT");
        public final static Property Total = new Property(15, long.class, "total", false, "TOTAL");
        public final static Property FileType = new Property(16, int.class, "fileType", false, "FILE_TYPE");
        public final static Property ImageUrl = new Property(17, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property CourseSort = new Property(18, int.class, "courseSort", false, "COURSE_SORT");
        public final static Property ParentSort = new Property(19, int.class, "parentSort", false, "PARENT_SORT");
        public final static Property SectionSort = new Property(20, int.class, "sectionSort", false, "SECTION_SORT");
        public final static Property AudioType = new Property(21, String.class, "audioType", false, "AUDIO_TYPE");
    }


    /**
     * Builds a DAO with no session; DaoSession uses the second form so the DAO is tied to that
     * session.
     */
    public CourseDownloadEntityDao(DaoConfig config) {
        super(config);
    }

    public CourseDownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, since reads use positional cursor
        // indices; "_id" as INTEGER PRIMARY KEY is SQLite's rowid, so an insert with no bound id
        // gets a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_DOWNLOAD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VID\" TEXT," + // 1: vid
                "\"USER_ID\" TEXT," + // 2: userId
                "\"SUBJECT_ID\" TEXT," + // 3: subjectId
                "\"SUBJECT_NAME\" TEXT," + // 4: subjectName
                "\"PARENT_ID\" TEXT," + // 5: parentId
                "\"PARENT_NAME\" TEXT," + // 6: parentName
                "\"SECTION_ID\" TEXT," + // 7: sectionId
                "\"SECTION_NAME\" TEXT," + // 8: sectionName
                "\"COURSE_ID\" TEXT," + // 9: courseId
                "\"COURSE_NAME\" TEXT," + // 10: courseName
                "\"TEACHER_NAME\" TEXT," + // 11: teacherName
                "\"DURATION\" TEXT," + // 12: duration
                "\"BITRATE\" INTEGER NOT NULL ," + // 13: bitrate
                "\"PERCENT\" INTEGER NOT NULL ," + // 14: percent
                "\"TOTAL\" INTEGER NOT NULL ," + // 15: total
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 16: fileType
                "\"IMAGE_URL\" TEXT," + // 17: imageUrl
                "\"COURSE_SORT\" INTEGER NOT NULL ," + // 18: courseSort
                "\"PARENT_SORT\" INTEGER NOT NULL ," + // 19: parentSort
                "\"SECTION_SORT\" INTEGER NOT NULL ," + // 20: sectionSort
                "\"AUDIO_TYPE\" TEXT);"); // 21: audioType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_DOWNLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's Database wrapper;
     * parameter numbers are the Property ordinal plus one, so vid with ordinal 1 goes to parameter
     * 2 and audioType with ordinal 21 to parameter 22.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseDownloadEntity entity) {
        // The statement object is reused across entities and a null field is simply left unbound;
        // clearing first makes that parameter NULL instead of keeping the value bound for the
        // previous entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so SQLite picks the new row id on insert;
        // updateKeyAfterInsert then writes it back onto the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(2, vid);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(4, subjectId);
        }

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(5, subjectName);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(6, parentId);
        }

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(7, parentName);
        }

        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(8, sectionId);
        }

        String sectionName = entity.getSectionName();
        if (sectionName != null) {
            stmt.bindString(9, sectionName);
        }

        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(10, courseId);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(11, courseName);
        }

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(12, teacherName);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(13, duration);
        }
        // Primitive getters are bound without a check; int values widen to long in bindLong, so
        // bitrate 720 is stored as the integer 720.
        stmt.bindLong(14, entity.getBitrate());
        stmt.bindLong(15, entity.getPercent());
        stmt.bindLong(16, entity.getTotal());
        stmt.bindLong(17, entity.getFileType());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(18, imageUrl);
        }
        stmt.bindLong(19, entity.getCourseSort());
        stmt.bindLong(20, entity.getParentSort());
        stmt.bindLong(21, entity.getSectionSort());

        String audioType = entity.getAudioType();
        if (audioType != null) {
            stmt.bindString(22, audioType);
        }
    }

    /**
     * Same binding as the Database overload, for a raw android SQLiteStatement; any change to one
     * overload must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseDownloadEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(2, vid);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(4, subjectId);
        }

        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(5, subjectName);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(6, parentId);
        }

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(7, parentName);
        }

        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(8, sectionId);
        }

        String sectionName = entity.getSectionName();
        if (sectionName != null) {
            stmt.bindString(9, sectionName);
        }

        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(10, courseId);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(11, courseName);
        }

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(12, teacherName);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(13, duration);
        }
        stmt.bindLong(14, entity.getBitrate());
        stmt.bindLong(15, entity.getPercent());
        stmt.bindLong(16, entity.getTotal());
        stmt.bindLong(17, entity.getFileType());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(18, imageUrl);
        }
        stmt.bindLong(19, entity.getCourseSort());
        stmt.bindLong(20, entity.getParentSort());
        stmt.bindLong(21, entity.getSectionSort());

        String audioType = entity.getAudioType();
        if (audioType != null) {
            stmt.bindString(22, audioType);
        }
    }

    /**
     * Reads only the primary key at the given offset, returning null for a NULL "_id" rather than
     * 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity through its full constructor, whose argument order must match the
     * ordinals. offset shifts every index when this entity's columns do not begin at column 0 of
     * the row: with offset 3, id comes from column 3 and audioType from column 24. Nullable
     * columns go through isNull so a NULL id or text becomes null; the NOT NULL columns are read
     * directly.
     */
    @Override
    public CourseDownloadEntity readEntity(Cursor cursor, int offset) {
        CourseDownloadEntity entity = new CourseDownloadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subjectId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subjectName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // parentId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // parentName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sectionId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sectionName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // courseId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // courseName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // teacherName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // duration
            cursor.getInt(offset + 13), // bitrate
            cursor.getLong(offset + 14), // percent
            cursor.getLong(offset + 15), // total
            cursor.getInt(offset + 16), // fileType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // imageUrl
            cursor.getInt(offset + 18), // courseSort
            cursor.getInt(offset + 19), // parentSort
            cursor.getInt(offset + 20), // sectionSort
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // audioType
        );
        return entity;
    }

    /**
     * Overwrites an existing entity in place from the row, with the same indices and null handling
     * as the constructor-based readEntity; the two must be changed together.
     */
    @Override
    public void readEntity(Cursor cursor, CourseDownloadEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubjectId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubjectName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParentId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSectionId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSectionName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCourseId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCourseName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTeacherName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDuration(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBitrate(cursor.getInt(offset + 13));
        entity.setPercent(cursor.getLong(offset + 14));
        entity.setTotal(cursor.getLong(offset + 15));
        entity.setFileType(cursor.getInt(offset + 16));
        entity.setImageUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCourseSort(cursor.getInt(offset + 18));
        entity.setParentSort(cursor.getInt(offset + 19));
        entity.setSectionSort(cursor.getInt(offset + 20));
        entity.setAudioType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }

    /**
     * Called after an insert with SQLite's new row id; storing it on the entity lets later update
     * or delete calls find the row, and the returned value is the key greenDAO files the entity
     * under.
     */
    @Override
    protected final Long updateKeyAfterInsert(CourseDownloadEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(CourseDownloadEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences the entity, so it must not be null; false means the entity
     * has no id yet.
     */
    @Override
    public boolean hasKey(CourseDownloadEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Declares that entities of this type can be changed in place, which the setters used by
     * updateKeyAfterInsert and the in-place readEntity rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
