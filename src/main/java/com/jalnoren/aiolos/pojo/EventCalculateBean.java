package com.jalnoren.aiolos.pojo;

/**
 * A counted event: its values summed until the events are merged for sending.
 */
public class EventCalculateBean extends EventBean {
}
