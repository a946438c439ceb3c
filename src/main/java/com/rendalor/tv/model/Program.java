/*
 * Describes one course as a Room table row and as a Parcelable that can be passed between Android
 * components. The fields hold the ids, title, cover, calorie and session counts, progress indexes,
 * paid level and per-day session counts. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order. Any field that is added, removed or moved in one of them has to
 * change in the other, or the rebuilt values will be shifted.
 */
package com.rendalor.tv.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.os.Parcel;
import android.os.Parcelable;

import com.rendalor.tv.persistence.converter.IntArrayConverter;

@Entity
public class Program implements Parcelable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String category_id; // 分类

    public String programId; //  课程id
    public String title; // 标题
    public String logo_cover; // 图片

    public int calorie; // 卡路里
    public int session_count; // sesssion总数
    public int series_type;//1.普通课程；2.KOL课程
    public int content_type;

    @Deprecated
    public int sub_session_index; // 进行到本课程的第几节session
    public int session_index; // 进行到第几天sesssionlist session
    public int member_level; // 0:免费;1:正常付费,2:svip付费

    /**
     * Room cannot store an int array column directly, so IntArrayConverter turns it to and from a
     * storable form.
     */
    @TypeConverters(IntArrayConverter.class)
    public int[] day_session_count_list;

    @Override
    public int describeContents() {
        return 0;
    }

    public Program() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: session_index comes before
     * session_count, and the deprecated sub_session_index comes before the array.
     */
    protected Program(Parcel in) {
        id = in.readInt();
        category_id = in.readString();
        programId = in.readString();
        title = in.readString();
        logo_cover = in.readString();
        session_index = in.readInt();
        session_count = in.readInt();
        calorie = in.readInt();
        series_type = in.readInt();
        content_type = in.readInt();
        member_level = in.readInt();
        sub_session_index = in.readInt();
        // createIntArray pairs with writeIntArray, so a null array written out comes back as null.
        day_session_count_list = in.createIntArray();
    }

    /**
     * Android uses this CREATOR to rebuild a Program, and arrays of them, from a Parcel.
     */
    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public final Program createFromParcel(Parcel in) {
            return new Program(in);
        }

        @Override
        public final Program[] newArray(int size) {
            return new Program[size];
        }
    };

    public boolean isKol() {
        return series_type == 2;
    }

    /**
     * True only when content_type is exactly 2. Any other value, including the default 0, gives
     * false.
     */
    public boolean isMeditation() {
        return content_type == 2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(category_id);
        dest.writeString(programId);
        dest.writeString(title);
        dest.writeString(logo_cover);
        dest.writeInt(session_index);
        dest.writeInt(session_count);
        dest.writeInt(calorie);
        dest.writeInt(series_type);
        dest.writeInt(content_type);
        dest.writeInt(member_level);
        // The deprecated field is still written so that the layout matches the reading
        // constructor.
        dest.writeInt(sub_session_index);
        dest.writeIntArray(day_session_count_list);
    }
}
