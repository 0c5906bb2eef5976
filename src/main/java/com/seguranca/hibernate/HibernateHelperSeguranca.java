/*
 * Holds one process-wide Hibernate SessionFactory, built from the default configuration when the
 * class loads. Each thread gets its own Session, and a new one is opened whenever the thread has
 * none or its last one was closed.
 */
package com.seguranca.hibernate;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class HibernateHelperSeguranca 
{
	//============================================================================
	//ATRIBUTOS DA CLASSE
	//============================================================================
	
	private static final HibernateHelperSeguranca instance = new HibernateHelperSeguranca();
	private final SessionFactory sessionFactory = new Configuration().configure().buildSessionFactory();
	private final ThreadLocal<Session> session = new ThreadLocal<Session>();
	
	//============================================================================
	//METODOS DA CLASSE
	//============================================================================
	
	public static HibernateHelperSeguranca getInstance()
	{
		return instance;
	}
	
	public Session getSession()
	{
		// A closed session left in the ThreadLocal is replaced rather than returned, so a caller
		// never receives a closed Session.
		if(session.get() == null || !session.get().isOpen())
			session.set(sessionFactory.openSession());
		return session.get();
	}
}
