/*
 * Holds one response: a payload of type T, a success flag and a message. The fields are public and
 * also have plain getters and setters. Serializing an instance succeeds only if the entity value
 * is serializable too.
 */
package api;

import java.io.Serializable;

public class ApiResult<T> implements Serializable {
    /**
     * 数据
     */
    public T entity;
    /**
     * 是否成功
     */
    public boolean success;

    /**
     * 提示信息
     */
    public String message;


    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
