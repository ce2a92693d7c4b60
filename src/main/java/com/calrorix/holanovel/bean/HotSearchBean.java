/*
 * Declares an empty class with no fields, no methods and no supertype beyond Object.
 */
package com.calrorix.holanovel.bean;

public class HotSearchBean {
}
