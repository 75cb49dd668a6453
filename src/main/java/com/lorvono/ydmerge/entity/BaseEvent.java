/*
 * Defines three small event types as static nested classes, each creatable without a BaseEvent
 * instance.
 */
package com.lorvono.ydmerge.entity;

public class BaseEvent {
    public static class NewsEntity {
        /**
         * Stays false when the no-argument constructor is used.
         */
        public boolean isNews = false;

        public NewsEntity() {
        }

        public boolean isNews() {
            return isNews;
        }

        public NewsEntity(boolean news) {
            isNews = news;
        }
        public void setNews(boolean news) {
            isNews = news;
        }
    }

public static class IntentEntity {
    public String ids;

    public IntentEntity(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }
}
/**
 * Has no fields, so an instance carries only its type.
 */
public static class PayCourseEntity{

}
}
