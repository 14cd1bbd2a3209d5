/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.eb.worker.view.factory.bean.time;

public class UpdataCalendar {
}
