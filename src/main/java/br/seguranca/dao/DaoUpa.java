/*
 * Queries the permission rows that tie a user's permission record to applications and permissions.
 * Each method wraps its query in a transaction on the shared session and clears the session
 * afterwards. findAllAplicacoesByUsuario also calls DaoAplicacao, which works on that same
 * session.
 */
package br.seguranca.dao;

import br.com.galralio.AplicacaoEntity;
import br.com.galralio.UpaEntity;

import com.seguranca.hibernate.HibernateHelperSeguranca;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;

public class DaoUpa 
{
	//============================================================================
	//ATRIBUTOS DA CLASSE
	//============================================================================
	
	private HibernateHelperSeguranca hh = HibernateHelperSeguranca.getInstance();
	
	//============================================================================
	//METODOS DA CLASSE
	//============================================================================
	
	private void commitConnection()
	{
		hh.getSession().getTransaction().commit();
	}
	
	private void startTransaction()
	{
		hh.getSession().beginTransaction();
	}
	
	private void closeSession()
	{
		hh.getSession().clear();
	}
	
	@SuppressWarnings("unchecked")
	public List<UpaEntity>findUpaByUsuarioAplicacao(int id, int idAplicacao)
	{
		List<UpaEntity> upa;
		startTransaction();
		// Both ids are compared against the identifiers of the permissaoUsuario and aplicacao
		// associations, giving the rows for one user in one application.
		Query query = hh.getSession().createQuery("From UpaEntity where permissaoUsuario = " + id + " and aplicacao =" + idAplicacao);
		upa = query.list();
		commitConnection();
		closeSession();
		return upa;
	}
	
	@SuppressWarnings("unchecked")
	public List<UpaEntity>findUpaByUsuario(int id)
	{
		List<UpaEntity> upa;
		startTransaction();
		Query query = hh.getSession().createQuery("From UpaEntity where permissaoUsuario = " + id);
		upa = query.list();
		commitConnection();
		closeSession();
		return upa;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<AplicacaoEntity> findAllAplicacoesByUsuario(int id)
	{
		startTransaction();
		// Native SQL: DISTINCT ON (aplicacao_id) keeps one row per application, so a user granted
		// three permissions in one application yields a single row for it; addEntity maps each row
		// back to UpaEntity.
		List<UpaEntity> upa = hh.getSession()
				.createSQLQuery("select Distinct on (aplicacao_id) * from global.usuario_permissao_usuario where permissaousuario_id =" + id + " group by aplicacao_id, id, permissao_id, permissaousuario_id;")
				.addEntity(UpaEntity.class)
				.list();
		List<AplicacaoEntity> aplicacao = new ArrayList<AplicacaoEntity>();
		commitConnection();
		closeSession();
		// The per-application lookups run only after the commit, because each
		// DaoAplicacao.findById begins and commits its own transaction on the shared session.
		for(int i = 0; i < upa.size(); i++)
			aplicacao.add(new DaoAplicacao().findById(upa.get(i).getAplicacao().getId()));
		return aplicacao;
	}
	
	@SuppressWarnings("unchecked")
	public List<UpaEntity> findUpaByUsuarioId(int idUsuarioPermissao)
	{
		startTransaction();
		List<UpaEntity> list = hh.getSession().createQuery("From UpaEntity where permissaoUsuario =" + idUsuarioPermissao).list();
		commitConnection();
		closeSession();
		return list;
	}
}
