package com.so.news.model;

import java.io.Serializable;

/**
 * Serializable group of nine named string arrays, reached through a Life entry. The class fixes
 * neither the length nor the content of any array, and each one is null until its setter runs.
 */
public class LifeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String[] ziwaixian;
	private String[] chuanyi;
	private String[] wuran;
	private String[] yundong;
	private String[] kongtiao;
	private String[] ganmao;
	private String[] xiche;
	private String[] tiganwendu;
	private String[] bingqilin;

	/**
	 * Getters return the stored array itself, not a copy, so a caller that changes an element
	 * changes this object too.
	 */
	public String[] getBingqilin() {
		return bingqilin;
	}

	public String[] getChuanyi() {
		return chuanyi;
	}

	public String[] getGanmao() {
		return ganmao;
	}

	public String[] getKongtiao() {
		return kongtiao;
	}

	public String[] getTiganwendu() {
		return tiganwendu;
	}

	public String[] getWuran() {
		return wuran;
	}

	public String[] getXiche() {
		return xiche;
	}

	public String[] getYundong() {
		return yundong;
	}

	public String[] getZiwaixian() {
		return ziwaixian;
	}

	/**
	 * Setters keep the caller's array by reference, so later edits to that array show through the
	 * getter.
	 */
	public void setBingqilin(String[] bingqilin) {
		this.bingqilin = bingqilin;
	}

	public void setChuanyi(String[] chuanyi) {
		this.chuanyi = chuanyi;
	}

	public void setGanmao(String[] ganmao) {
		this.ganmao = ganmao;
	}

	public void setKongtiao(String[] kongtiao) {
		this.kongtiao = kongtiao;
	}

	public void setTiganwendu(String[] tiganwendu) {
		this.tiganwendu = tiganwendu;
	}

	public void setWuran(String[] wuran) {
		this.wuran = wuran;
	}

	public void setXiche(String[] xiche) {
		this.xiche = xiche;
	}

	public void setYundong(String[] yundong) {
		this.yundong = yundong;
	}

	public void setZiwaixian(String[] ziwaixian) {
		this.ziwaixian = ziwaixian;
	}

}
