package com.zaltevia.app.bean;

/**
 * 演员Bean
 */
public class ActorsBean extends WorkerBean {
}
