/*
 * Four series whose order matters, since BookDatabaseHelper picks values()[set - 1] and
 * valueOf("NCE" + n).
 */
package sr.daiv.bits.usa.model;

/**
 * 标识英语书集合
 */


public enum BookSeries {

	NCE1, NCE2, NCE3, NCE4
}
