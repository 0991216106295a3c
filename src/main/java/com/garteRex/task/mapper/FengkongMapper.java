package com.garteRex.task.mapper;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * Description: <br/>
 * 风控Dao
 *
 */
@Repository("FengkongMapper")
public interface FengkongMapper {

	/**
	 * 获取伤亡unid
	 * @param unid
	 * @return
	 */
	Map getSgry(String unid);

	/**
	 * Update and insert take a raw map, so its keys must match the names the SQL statements use.
	 */
	int updateSgry(Map param);

	int insertSgry(Map param);

	int deleteSgryZz(String param);

	int insertSgryZz(Map param);
}
