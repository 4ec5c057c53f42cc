/*
 * Mutable holder for one game role's details, filled field by field through setters and read back
 * by getters, with no logic of its own. PlatformActivity builds a new instance on each role
 * update, sets the id, name, level, server id and server name, and reads those fields when
 * submitting role events.
 */
package org.cocos2dx.lib;

/**
 * Every field starts null except role_type, which starts at 1.
 */
public class RoleInfo  {

	public String getParty_name() {
		return party_name;
	}

	public void setParty_name(String party_name) {
		this.party_name = party_name;
	}



	public Float getRole_balence() {
		return role_balence;
	}

	public void setRole_balence(Float role_balence) {
		this.role_balence = role_balence;
	}

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	/**
	 * The level is kept as text. PlatformActivity parses it with Integer.parseInt, so by
	 * submission time it must hold only digits, for example "30" rather than "30级".
	 */
	public String getRole_level() {
		return role_level;
	}

	public void setRole_level(String role_level) {
		this.role_level = role_level;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	/**
	 * Returns 1 unless setRole_type has replaced it. Because the field is a boxed Integer, a
	 * setter call can make it null.
	 */
	public Integer getRole_type() {
		return role_type;
	}

	public void setRole_type(Integer role_type) {
		this.role_type = role_type;
	}

	public String getRole_vip() {
		return role_vip;
	}

	public void setRole_vip(String role_vip) {
		this.role_vip = role_vip;
	}

	public String getRolelevel_ctime() {
		return rolelevel_ctime;
	}

	public void setRolelevel_ctime(String rolelevel_ctime) {
		this.rolelevel_ctime = rolelevel_ctime;
	}

	public String getRolelevel_mtime() {
		return rolelevel_mtime;
	}

	public void setRolelevel_mtime(String rolelevel_mtime) {
		this.rolelevel_mtime = rolelevel_mtime;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public String getServer_name() {
		return server_name;
	}

	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}

	/**
	 * 角色创建时间
	 */
	private String rolelevel_ctime;

	/**
	 * 角色升级时间
	 */
	private String rolelevel_mtime;

	/**
	 * 角色id
	 */
	private String role_id;

	/**
	 * 角色名称
	 */
	private String role_name;

	/**
	 * 角色等级
	 */
	private String role_level;

	/**
	 * 角色vip等级
	 */
	private String role_vip;

	/**
	 * 角色帮派
	 */
	private String party_name;
	
	/**
	 * 区服id
	 */
	private String server_id;
	
	/**
	 * 区服名称
	 */
	private String server_name;

	/**
	 * 角色余额
	 */
	private Float role_balence;
	
	/**
	 * 角色类型
	 */
	private Integer role_type = 1;
}
