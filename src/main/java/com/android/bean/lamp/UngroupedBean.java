package com.android.bean.lamp;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 网关返回的未分组灯光回路（面板 id + 回路 load），保存在本地数据库中
 */
@Table(name = "ungrouped_lite")
public class UngroupedBean implements Parcelable {
    /**
     * _id is the table key and is not written to the Parcel, so a copy rebuilt by CREATOR has _id
     * 0.
     */
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "id")
    private int id;
    @Column(name = "load")
    private int load;
    @Column(name = "name")
    private String name;
    @Column(name = "status")
    private int status;

    public UngroupedBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, load, name, status. Changing
     * the order in one method without the other mixes up the fields.
     */
    protected UngroupedBean(Parcel in) {
        id = in.readInt();
        load = in.readInt();
        name = in.readString();
        status = in.readInt();
    }

    public static final Creator<UngroupedBean> CREATOR = new Creator<UngroupedBean>() {
        @Override
        public UngroupedBean createFromParcel(Parcel in) {
            return new UngroupedBean(in);
        }

        @Override
        public UngroupedBean[] newArray(int size) {
            return new UngroupedBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(load);
        dest.writeString(name);
        dest.writeInt(status);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLoad() {
        return load;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
